package com.iwangding.basis.util;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for the 5G speed-test SDK's device helper: the device id is the Android id. */
public class BuildUtil {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
