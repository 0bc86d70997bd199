/*
 * Gathers channel, network, random and device-id helpers; all but getChannel take the context from
 * BaseApplication instead of a parameter.
 */
package com.special.common.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.special.base.application.BaseApplication;
import com.special.utils.ChannelUtils;
import com.special.utils.ProcessUtils;

import java.util.Random;

/** The build channel's rules. */
public class ChannelHelper {
    /** Whether the splash sends a restarted task straight on; no channel of this build does. */
    public static boolean shouldRelaunch() {
        return false;
    }

    public static String getChannel(Context context) {
        return ChannelUtils.getChannel(context);
    }

    /** Whether this build is of the main channel; some cloud limits differ for the other channels. */
    public static boolean isMainChannel() {
        return ChannelUtils.MAIN_CHANNEL.equals(getChannel(BaseApplication.getContext()));
    }

    /** A random number from min to max, both included. */
    public static int randomBetween(int min, int max) {
        // The bound is max - min + 1 because nextInt excludes it: randomBetween(3, 5) draws 0 to 2
        // and returns 3, 4 or 5. min must not exceed max, as nextInt rejects a bound below 1, and
        // a new Random is made on each call.
        return min + new Random().nextInt(max - min + 1);
    }

    public static boolean isNetworkAvailable() {
        // A network type of 0 counts as offline; any other value as some connection.
        return ProcessUtils.getNetworkType(BaseApplication.getContext()) != 0;
    }

    public static String getDeviceId() {
        String id = Settings.Secure.getString(BaseApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes the empty string, so callers never receive null.
        return id == null ? "" : id;
    }

    /** The SIM's mobile country code, the id used where the build names no channel. */
    public static String getBackupDeviceId() {
        TelephonyManager tm = (TelephonyManager) BaseApplication.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        // The code is the first three characters of the SIM operator; no telephony service, no
        // operator or a string shorter than three gives the empty string.
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
    }
}
