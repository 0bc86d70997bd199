/*
 * Turns a source number into a report byte and decides where Back leads from a screen that starts
 * its task.
 */
package com.special.common.navigation;

import android.app.Activity;
import android.content.Intent;

/** Where a feature screen reports it was opened from, and where Back leads from it. */
public class NavigationHelper {
    /** The source as the function report takes it: a byte, 0 when it does not fit one. */
    public static byte toReportSource(int source) {
        // Values 1 to 127 pass unchanged; 0, negative values and values above 127 become 0. For
        // example, 200 gives 0 rather than the -56 that a plain cast would give.
        return source > 0 && source <= Byte.MAX_VALUE ? (byte) source : 0;
    }

    /**
     * Back from a screen that was opened on its own (the first of its task, from a notification or a card
     * outside the app) opens the app's start screen; returns false where the screen was opened from the app.
     */
    public static boolean handleBack(int source, Activity activity) {
        // A screen with other screens beneath it in its task goes back to them in the normal way.
        if (!activity.isTaskRoot()) {
            return false;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // With no launch intent for the package, Back is left to the caller.
        if (intent == null) {
            return false;
        }
        activity.startActivity(intent);
        // Closing the screen means Back from the start screen does not return to it.
        activity.finish();
        return true;
    }
}
