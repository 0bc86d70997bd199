/*
 * Answers whether the app may draw over other apps through the platform settings check, while the
 * two calls for the permission's return do nothing at all.
 */
package com.special.ov;

import android.content.Context;
import android.provider.Settings;

/**
 * The permission to draw over other apps. The app draws nothing over other apps in this build, and shows
 * no guide window while the user is in the settings: the two calls that tell of the permission's return
 * have nothing to start or close.
 */
public class OverlayHelper {
    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void onPermissionGranted() {
    }

    public static void closeGuide() {
    }
}
