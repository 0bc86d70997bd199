package com.cmcm.ad;

/** Stand-in for the ad SDK's app configuration; its PosIds and PosId are thin names on AdConstants.PosIds. */
public class AdConfig {
    public static String getAppKey() {
        return "stub";
    }

    public static String getSplashPosId() {
        return AdConstants.PosIds.SPLASH_PRIMARY;
    }

    public static class PosIds extends AdConstants.PosIds {
    }

    public static class PosId extends AdConstants.PosIds {
    }
}
