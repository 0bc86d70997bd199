/*
 * Routes RecoveredFile items into per-channel TaskQueue objects that are created lazily in a
 * concurrent map, with channel 2 getting a RecoveryTaskHandler. All queues share one fixed worker
 * pool sized to the CPU count, while a single-thread pool runs async loads and removals in
 * submission order and calls their callbacks on that thread. Reads return null or 0 for channels
 * that have not yet received an item. shutdown stops both pools, after which the async methods
 * return without running or calling back.
 */
package com.special.picturerecovery.scan;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.special.utils.DebugLog;
import com.special.assistant.StringDecoder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 基于线程池的文件恢复任务管理器。
 */
public class TaskManager {

    /**
     * Keyed by channel number; entries are added only by getChannel and never removed, so a queue
     * lives as long as this manager.
     */
    private Map<Integer, TaskQueue> handlers = new ConcurrentHashMap<>();

    /**
     * Must stay declared above workerPool, since field initializers run in textual order and the
     * pool reads this value.
     */
    private int threadCount = cpuCount();

    private boolean preloadRecords = false;

    /**
     * Core and maximum size are equal and the queue is unbounded, so the pool keeps threadCount
     * threads and queues extra work; rejected tasks, such as those submitted after shutdown, are
     * only logged and dropped, so callers see no exception.
     */
    private ExecutorService workerPool = new ThreadPoolExecutor(
            threadCount, threadCount, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(),
            new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r,
                        ThreadPoolExecutor executor) {
                    DebugLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            });// 任务处理线程池

    /**
     * A single thread, so async loads and removals run one at a time in the order submitted.
     */
    private ExecutorService callbackPool = Executors
            .newSingleThreadExecutor(); // 任务回调线程池

    public interface ResultCallback<T> {

        void onResult(T obj);

    }

    /**
     * 创建任务管理器。
     *
     * @param preloadRecords
     *            创建频道2的任务队列时是否预先加载缓存记录。
     */
    public TaskManager(boolean preloadRecords) {
        this.preloadRecords = preloadRecords;
    }

    private int cpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** 分发到频道1，再按文件状态分发到频道2、3或4 */
    public void dispatch(RecoveredFile item) {
        // Each item goes to channel 1 plus exactly one of 2, 3 or 4; for example, an item with
        // both scanned and deepScan set goes to 1 and 2.
        dispatchToChannel(1, item);

        if (item.scanned) {
            dispatchToChannel(2, item);
        } else if (item.deepScan) {
            dispatchToChannel(3, item);
        } else {
            dispatchToChannel(4, item);
        }
    }

    /**
     * 分发到频道2
     */
    public void dispatchSecondary(RecoveredFile item) {
        dispatchToChannel(2, item);
    }

    /** 分发任务到指定频道 */
    private synchronized void dispatchToChannel(int channel,
            RecoveredFile item) {
        TaskQueue queue = getChannel(channel);
        queue.add(item);
    }

    /** 获取或者创建指定频道的任务队列 */
    private TaskQueue getChannel(int queueType) {
        TaskQueue queue = this.handlers.get(queueType);
        if (queue == null) {
            // channelType is set on each new queue before it is published in the map.
            if (queueType == 2) {
                queue = new RecoveryTaskHandler(this.workerPool, preloadRecords);
            } else {
                queue = new TaskQueue(this.workerPool);
            }
            queue.channelType = queueType;
            this.handlers.put(queueType, queue);
        }
        return queue;
    }

    @Nullable
    public List<RecoveryItem> loadItems(Context context, int channel,
            int priority) {
        // Passes onlyScanFinish true, while loadItemsAll passes false; the flag reaches the
        // queue's fetch.
        return loadItemsFiltered(context, channel, priority, true);
    }

    @Nullable
    public List<RecoveryItem> loadItemsAll(Context context, int channel,
            int priority) {
        return loadItemsFiltered(context, channel, priority, false);
    }

    public synchronized void loadItemsAsync(final Context context,
            final int channel, final int priority,
            final ResultCallback<List<RecoveryItem>> callback) {
        if (this.callbackPool.isShutdown()) {
            return;
        }
        // The load and the callback both run on the callback thread, so callers that update views
        // must post back to the main thread.
        this.callbackPool.execute(new Runnable() {
            @Override
            public void run() {
                List<RecoveryItem> result = loadItemsAll(context, channel,
                        priority);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    @Nullable
    public List<RecoveryItem> loadItemsFiltered(Context context, int channel,
            int priority, boolean onlyScanFinish) {
        // Unlike dispatch, reads never create a queue.
        TaskQueue queue = this.handlers.get(channel);
        if (queue == null) {
            return null;
        }
        return queue.fetch(context, priority, onlyScanFinish);
    }

    public int countItems(Context ctx, int channel) {
        TaskQueue queue = this.handlers.get(channel);
        if (queue == null) {
            return 0;
        }
        return queue.count();
    }

    public synchronized void shutdown() {
        if (!workerPool.isShutdown()) {
            // shutdownNow interrupts running workers and returns the queued tasks, which are only
            // counted in the log and then discarded.
            List<Runnable> tasks = workerPool.shutdownNow();
            if (!tasks.isEmpty()) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + tasks.size()
                        + StringDecoder.decode(""));
            }
        }
        if (!callbackPool.isShutdown()) {
            callbackPool.shutdownNow();
        }
    }

    /**
     * Channels 1 to 4 each map to their own name; any other id gives an empty string.
     */
    public static String typeName(int channelId) {
        if (channelId == 1) {
            return StringDecoder.decode("");
        } else if (channelId == 2) {
            return StringDecoder.decode("");
        } else if (channelId == 3) {
            return StringDecoder.decode("");
        } else if (channelId == 4) {
            return StringDecoder.decode("");
        } else {
            return "";
        }
    }

    public synchronized void removeFromAll(final RecoveredFile file,
            final ResultCallback<RecoveredFile> callback) {
        if (this.callbackPool.isShutdown()) {
            return;
        }
        this.callbackPool.execute(new Runnable() {
            @Override
            public void run() {
                // Iteration over the ConcurrentHashMap is weakly consistent, so a queue created
                // during the loop may or may not be visited.
                Set<Entry<Integer, TaskQueue>> entries = handlers.entrySet();
                for (Iterator<Entry<Integer, TaskQueue>> iterator = entries
                        .iterator(); iterator.hasNext();) {
                    Entry<Integer, TaskQueue> entry = iterator.next();
                    TaskQueue queue = entry.getValue();
                    if (queue != null) {
                        queue.remove(file);
                    }
                }
                // The callback receives the same file after every visited queue has been asked to
                // remove it.
                if (callback != null) {
                    callback.onResult(file);
                }
            }
        });
    }

    /**
     * Names threads from a static per-factory number plus a per-thread counter, and forces each
     * thread to non-daemon and normal priority whatever the creating thread's settings.
     */
    private static class NamedThreadFactory implements ThreadFactory {

        private static final AtomicInteger poolNumber = new AtomicInteger(1);

        private final ThreadGroup group;

        private final AtomicInteger threadNumber = new AtomicInteger(1);

        private final String namePrefix;

        NamedThreadFactory() {
            // Uses the security manager's thread group when one is installed, otherwise the
            // calling thread's group.
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread
                    .currentThread().getThreadGroup();
            namePrefix = StringDecoder.decode("") + poolNumber.getAndIncrement()
                    + StringDecoder.decode("");
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the choice to the VM.
            Thread t = new Thread(group, r, namePrefix
                    + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }

}
