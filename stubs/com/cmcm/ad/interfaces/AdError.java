package com.cmcm.ad.interfaces;

/** Stand-in for the ad SDK's AdError: a thin name on AdLoadError, which implements it. */
public interface AdError {
    int getCode();
}
