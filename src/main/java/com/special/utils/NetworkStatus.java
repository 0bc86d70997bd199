/*
 * Answers connectivity by asking ProcessUtils afresh on each call, so nothing is cached. One
 * shared instance is returned whatever context is given.
 */
package com.special.utils;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.special.base.application.BaseApplication;

/** Whether the device is online, read each time it is asked. */
public class NetworkStatus {
    private static final NetworkStatus instance = new NetworkStatus();

    /** Hands the app to the network library, whose listener tells the lock window of network changes. */
    public static void init(Context context) {
        // Passes the application, not an activity, so the library holds no short-lived context.
        Utils.init((Application) context.getApplicationContext());
    }

    public static NetworkStatus getInstance(Context context) {
        return instance;
    }

    public boolean isConnected() {
        // Any type but 0 counts as connected: WiFi, mobile or other.
        return ProcessUtils.getNetworkType(BaseApplication.getContext()) != 0;
    }
}
