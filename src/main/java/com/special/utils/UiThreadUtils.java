/*
 * Posts runnables to a main-looper handler, so they run later on the UI thread even when called
 * from it.
 */
package com.special.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class UiThreadUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnUi(Runnable runnable) {
        handler.post(runnable);
    }
}
