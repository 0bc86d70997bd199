package com.iwangding.basis;

import android.content.Context;

/** Stand-in for the 5G speed-test SDK's entry: it keeps the app's id, key and device id for its page. */
public class IWangDing {
    private static String deviceId;

    public static void initialize(Context context, String appId, String key, String device) {
        deviceId = device;
    }

    public static boolean isInitialized() {
        return deviceId != null;
    }
}
