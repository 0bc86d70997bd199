/*
 * Creates the background thread lazily on first use and queues every runnable on its looper, so
 * tasks run one after another, never in parallel.
 */
package com.special.concurrent.executor;

import android.os.Handler;
import android.os.HandlerThread;

/** Runs work, in turn, on the app's one background thread. */
public class BackgroundExecutor {
    private static Handler handler;

    /**
     * Synchronized so two first callers cannot start two threads; the thread then lives for the
     * whole process.
     */
    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void execute(Runnable runnable) {
        handler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler().postDelayed(runnable, delayMillis);
    }
}
