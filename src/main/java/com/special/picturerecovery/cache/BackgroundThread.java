/*
 * Runs posted jobs on one background-priority HandlerThread that the whole process shares and that
 * starts on first use; jobs run one at a time in posting order.
 */
package com.special.picturerecovery.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.special.assistant.StringDecoder;

/**
 * Shared background thread that runs posted jobs.
 */
public class BackgroundThread extends HandlerThread {

    private static Handler handler;
    private static volatile BackgroundThread instance;

    public BackgroundThread() {
        super(StringDecoder.decode(""), Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * Double-checked start: instance is written last, after handler exists, so a caller that sees
     * the volatile instance as non-null also sees a ready handler.
     */
    private static void ensureStarted() {
        if (instance == null) {
            synchronized (BackgroundThread.class) {
                if (instance == null) {
                    BackgroundThread thread = new BackgroundThread();
                    thread.start();
                    handler = new Handler(thread.getLooper());
                    instance = thread;
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureStarted();
        handler.post(runnable);
    }
}
