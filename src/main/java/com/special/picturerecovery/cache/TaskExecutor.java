/*
 * Recovers batches of files on a fixed thread pool and reports through a Listener. submit queues
 * each batch as a ScanTask and stores its Future under the first file's absolute path; the task
 * calls recover on every file and reports the recovered ones. shutdownAsync waits on its own
 * thread for queued work to drain, marks the executor terminated and calls onComplete. cancelAll
 * interrupts the work and clears ScannedFileCache unless termination came first. Set the listener
 * before submit, whose shut-down branch calls it without a null check.
 */
package com.special.picturerecovery.cache;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.special.utils.DebugLog;
import com.special.picturerecovery.DeletedFileScanner;
import com.special.assistant.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs recovery tasks for batches of scanned files on a small thread pool.
 */
public class TaskExecutor {

    /**
     * Always 2; see computeThreadCount.
     */
    private final int threadCount;
    private final ExecutorService executor;

    private boolean terminated = false;
    private Listener listener;
    
    /**
     * Futures of batches that are queued or running, keyed by the first file's path; a batch with
     * the same first path replaces the earlier entry.
     */
    private Map<String, Future<?>> pendingTasks = new ConcurrentHashMap<>();
    /**
     * Each pool thread has its own results list, which every task clears before use, so the list
     * passed to onResults is reused by that thread's next task and should not be kept.
     */
    private ThreadLocal<List<DeletedFileScanner.ScannedFile>> localResults = new ThreadLocal<List<DeletedFileScanner.ScannedFile>>() {
        @Override
        protected List<DeletedFileScanner.ScannedFile> initialValue() {
            return newList();
        }
        protected List<DeletedFileScanner.ScannedFile> newList() {
            return new ArrayList<>();
        }
    };
    private Context appContext;
    
    public TaskExecutor(Context context) {
        threadCount = computeThreadCount();
        this.executor = Executors.newFixedThreadPool(threadCount, new NamedThreadFactory());
        appContext = context.getApplicationContext();
    }

    public synchronized void submit(List<DeletedFileScanner.ScannedFile> files) {
        // Once the executor has shut down, a batch is refused and reported through onError instead
        // of being passed to the pool, which would reject it.
        if (executor.isShutdown()) {
            listener.onError(new Exception(StringDecoder.decode("")));
            return;
        }
        if (files != null && files.size() > 0) {
            DebugLog.log(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            Future<?> future = executor.submit(new ScanTask(files));
            try {
                // A failure to build the key, such as a missing File, is swallowed; the batch
                // still runs but has no entry for cancelAll to cancel.
                pendingTasks.put(files.get(0).getFile().getAbsolutePath(), future);
            } catch (Exception e) {
                // ignore!
            }
        }
    }

    /**
     * Lets running tasks finish on a separate thread, then notifies the listener.
     */
    public synchronized void shutdownAsync() {
        if (!executor.isShutdown()) {
            // awaitTermination with Long.MAX_VALUE seconds waits in effect without limit, so the
            // wait runs on its own thread and the caller does not block.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    TaskExecutor.this.executor.shutdown();
                    try {
                        if (!TaskExecutor.this.executor.awaitTermination(
                                Long.MAX_VALUE, TimeUnit.SECONDS)) {
                            Log.d(StringDecoder.decode(""),
                                    StringDecoder.decode(""));
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Set before onComplete, so a later cancelAll returns at once instead of
                    // interrupting the pool and clearing the cache again.
                    terminated = true;
                    if (TaskExecutor.this.listener != null) {
                        TaskExecutor.this.listener.onComplete();
                    }
                }
            }.start();
        }
    }

    /**
     * Does nothing once terminated. Otherwise shutdownNow interrupts running tasks and drops
     * queued ones, every tracked Future is cancelled, and the shared cache is cleared.
     */
    public void cancelAll() {
        if (terminated) return;
        executor.shutdownNow();
        for (Map.Entry<String, Future<?>> entry : pendingTasks.entrySet()) {
            Future<?> future = entry.getValue();
            if (future != null) {
                future.cancel(true);
            }
        }
        ScannedFileCache.getInstance().clear();
    }

    public void setListener(@NonNull Listener listener) {
        this.listener = listener;
    }

    /**
     * cpu/2 is raised to at least 2 and then capped at 2, so the result is 2 on any device; e.g. 8
     * cores: max(4, 2) = 4, then min(2, 4) = 2.
     */
    private static int computeThreadCount() {
        int cpu = Runtime.getRuntime().availableProcessors();
        int extraThread = cpu / 2;
        int count = Math.max(extraThread, 2);
        count = Math.min(2, count);
        return count;
    }

    private class ScanTask implements Runnable {

        private List<DeletedFileScanner.ScannedFile> files;

        ScanTask(List<DeletedFileScanner.ScannedFile> files) {
            this.files = files;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onStart(files);
            }
            List<DeletedFileScanner.ScannedFile> results = localResults.get();
            results.clear();
            for (DeletedFileScanner.ScannedFile f : files) {
                f.recover();
                if (f.isRecovered()) {
                    results.add(f);
                }
            }
            DebugLog.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + results.size());
            // onResults fires only when at least one file in the batch was recovered.
            if (listener != null && results.size() > 0) {
                listener.onResults(results);
            }
            try {
                // Removes this batch's own Future entry once every file has been tried.
                pendingTasks.remove(files.get(0).getFile().getAbsolutePath());
            } catch (Exception e) {
                // ignore!
            }
        }

    }

    public interface Listener {
        void onStart(List<DeletedFileScanner.ScannedFile> files);
        void onResults(List<DeletedFileScanner.ScannedFile> files);
        void onError(Exception exception);
        void onComplete();
    }

    private static class NamedThreadFactory implements ThreadFactory {

        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = StringDecoder.decode("") +
                    poolNumber.getAndIncrement() + StringDecoder.decode("");
        }

        @Override
        public Thread newThread(Runnable r) {
            // Pool threads are non-daemon, run one priority step below normal and are named from
            // the pool prefix and a per-factory counter starting at 1.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            t.setDaemon(false);
            t.setPriority(Thread.NORM_PRIORITY - 1);
            return t;
        }
    }

}
