package com.iwangding.basis;

import android.content.Context;

/** Stand-in for the 5G speed-test SDK's entry: it records that the app initialized it, for its page. */
public class IWangDing {
    private static boolean initialized;

    public static void initialize(Context context, String appId, String key, String deviceId) {
        initialized = context != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
