package com.cmcm.ad;

/** Stand-in for the ad SDK's AdPosConfig: its PosIds is a thin name on AdConstants.PosIds. */
public class AdPosConfig {
    public static class PosIds extends AdConstants.PosIds {
    }
}
