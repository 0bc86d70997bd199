package com.cmcm.ad;

/** Stand-in for the ad SDK's app configuration. */
public class AdConfig {
    public static String getAppKey() {
        return "stub";
    }

    public static String getSplashPosId() {
        return AdConstants.PosIds.SPLASH_PRIMARY;
    }
}
