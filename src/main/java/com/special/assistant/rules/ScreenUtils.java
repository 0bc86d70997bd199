package com.special.assistant.rules;

import android.content.Context;
import android.content.res.Configuration;
import android.os.PowerManager;

import java.util.Random;

/** The screen's state, and the random numbers the assistant's cards show. */
public class ScreenUtils {
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }

    /** A random number from min to max, both included. */
    public static int randomInRange(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }
}
