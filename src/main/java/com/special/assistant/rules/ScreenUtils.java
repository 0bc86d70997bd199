/*
 * Small static helpers. Orientation comes from the current resources configuration, screen state
 * from PowerManager, and the random number from ChannelHelper.
 */
package com.special.assistant.rules;

import android.content.Context;
import android.content.res.Configuration;
import android.os.PowerManager;

import com.special.common.util.ChannelHelper;

/** The screen's state, and the random numbers the assistant's cards show. */
public class ScreenUtils {
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing power service counts as screen off. isInteractive is true while the device is
        // awake for the user.
        return powerManager != null && powerManager.isInteractive();
    }

    /** A random number from min to max, both included. */
    public static int randomInRange(int min, int max) {
        return ChannelHelper.randomBetween(min, max);
    }
}
