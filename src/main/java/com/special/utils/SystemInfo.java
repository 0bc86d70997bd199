/*
 * Reads the build's display string and model name straight from android.os.Build.
 */
package com.special.utils;

import android.os.Build;

/** The device's ROM and model. */
public class SystemInfo {
    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
