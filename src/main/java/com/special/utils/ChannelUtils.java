/*
 * Reads the channel value from the app's own manifest meta-data, falling back to MAIN_CHANNEL when
 * it is missing, and tells whether the current network is WiFi.
 */
package com.special.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.special.base.application.BaseApplication;

/** The build channel, from the manifest's meta-data "channel", and the network it reports on. */
public class ChannelUtils {
    /** The channel of a build whose manifest names none: the main channel. */
    public static final String MAIN_CHANNEL = "main";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Checked for null first, because metaData is null when the manifest declares none.
            if (info.metaData != null && info.metaData.get("channel") != null) {
                // valueOf is used because a numeric meta-data value comes back as an Integer, not
                // a String.
                return String.valueOf(info.metaData.get("channel"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return MAIN_CHANNEL;
    }

    public static boolean isWifi() {
        // Uses the application context, so it needs no argument; 1 is getNetworkType's code for
        // WiFi.
        return ProcessUtils.getNetworkType(BaseApplication.getContext()) == 1;
    }
}
