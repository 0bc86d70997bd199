/*
 * Converts density-independent sizes to pixels and reports memory and system facts about the
 * device.
 */
package com.special.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/** Sizes on screen, and the device's memory and system. */
public class DimenUtils {
    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 2 dp at density 2.75 is 5.5, which gives 6.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The device's memory, in bytes. */
    public static long getTotalRam(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // totalMem is filled in by getMemoryInfo; the MemoryInfo starts empty.
        return info.totalMem;
    }

    public static String getOsName(Context context) {
        return "Android";
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }
}
