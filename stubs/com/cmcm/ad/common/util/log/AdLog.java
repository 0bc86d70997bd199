package com.cmcm.ad.common.util.log;

import android.util.Log;

/** Stand-in for the ad SDK's log: writes to the Android log. */
public class AdLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
