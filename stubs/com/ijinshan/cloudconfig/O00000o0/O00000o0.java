package com.ijinshan.cloudconfig.O00000o0;

import android.content.Context;

import com.special.assistant.util.network.NetworkUtils2;
import com.special.utils.ProcessUtils;

/** Stand-in for the cloud config SDK's network helper: reads the device's active network. */
public class O00000o0 {
    /** Whether a network is connected. */
    public static boolean O00000o0(Context context) {
        return NetworkUtils2.isNetworkConnected(context);
    }

    /** The network type: 0 none, 1 WiFi, 2 mobile, 3 other. */
    public static int O00000Oo(Context context) {
        return ProcessUtils.getNetworkType(context);
    }
}
