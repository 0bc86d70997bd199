package com.cmcm.ad.commerce.request;

/** Stand-in for the commerce ad response. */
public class CommerceResponse {
}
