/*
 * Queues jobs on one process-wide single-thread executor, so they run one at a time in the order
 * they are posted.
 */
package com.special.news.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The news code's background thread: runs the jobs posted to it one after another. */
public class DefaultThread {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void post(Runnable job) {
        executor.execute(job);
    }
}
