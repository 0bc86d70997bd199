/*
 * TaskQueue for channel 2 that adds two extra channels and a pending list. Records from
 * RecentFileCache can be loaded on the executor into scanChannel; each added file is also queued
 * on the executor and copied into pendingItems only if the base queue still holds it. loadSection
 * emits a header plus the pending files for section 5, and the scanChannel block for sections 1
 * and 2 before deferring to the parent. remove clears a file from the base queue and from all
 * three local collections.
 */
package com.special.picturerecovery.scan;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.special.assistant.StringDecoder;
import com.special.picturerecovery.cache.RecentFileCache;
import com.special.picturerecovery.cache.db.FileRecord;
import com.special.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 频道2使用的任务队列，额外维护缓存记录分组和待处理文件列表。
 */
public class RecoveryTaskHandler extends TaskQueue {

    private final ScanResultChannel scanChannel = new ScanResultChannel(4006);

    private final ThumbnailChannel thumbnailChannel = new ThumbnailChannel(5015);

    private final List<RecoveredFile> pendingItems = new ArrayList<>();

    public static class ThumbnailChannel extends BaseChannel {

        public ThumbnailChannel(int id) {
            super(id);
        }

    }

    public static class ScanResultChannel extends BaseChannel {

        public ScanResultChannel(int id) {
            super(id);
        }

        /**
         * Loads the bucket's integer into the channel, then appends one uncached RecoveredFile per
         * record path; a null record list adds no items.
         */
        public void loadBucket(Pair<Integer, List<FileRecord>> bucket) {
            this.load(bucket.first);
            List<FileRecord> records = bucket.second;
            if (records != null) {
                for (FileRecord record : records) {
                    RecoveredFile item = FileItemCache.createItem(record.path);
                    this.items.add(item);
                }
            }
        }

    }

    /**
     * With preloadRecords true, the record load is submitted to the shared pool during
     * construction.
     */
    public RecoveryTaskHandler(ExecutorService threadPool, boolean preloadRecords) {
        super(threadPool);
        if (preloadRecords) {
            startLoading();
        }
    }

    @Override
    public void remove(RecoveredFile item) {
        super.remove(item);
        // Each collection is locked on itself, the same lock used where it is read or filled.
        synchronized (scanChannel) {
            scanChannel.remove(item);
        }
        synchronized (thumbnailChannel) {
            thumbnailChannel.remove(item);
        }
        synchronized (pendingItems) {
            pendingItems.remove(item);
        }
    }

    @Override
    protected void loadSection(Context context, int channelId, boolean onlyFinishScan) {
        // Section 5 is served entirely from pendingItems and never reaches the parent's section
        // logic.
        if (channelId == 5) {
            synchronized (pendingItems) {
                if (pendingItems.isEmpty()) {
                    return;
                }
                // 先加分组头，再加入待处理文件
                sectionHeader.sectionIndex = -1;
                sectionHeader.sizePx = DimenUtils.dpToPx(context, 9.0f);
                result.add(sectionHeader);
                result.addAll(pendingItems);
            }
            return;
        }
        if (channelId == 1) {
            collectItems(result, onlyFinishScan);
        } else if (channelId == 2) {
            collectItems(result, onlyFinishScan);
        }
        super.loadSection(context, channelId, onlyFinishScan);
    }

    @Override
    public synchronized void add(RecoveredFile file) {
        // The queued task locks this object, which add holds, so its contains check cannot run
        // until super.add has finished.
        enqueueItem(file);
        super.add(file);
    }

    public void startLoading() {
        // Once the shared pool is shut down, the record load is skipped.
        if (executor.isShutdown()) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A null bucket leaves scanChannel empty, so collectItems adds nothing.
                Pair<Integer, List<FileRecord>> bucket = RecentFileCache.getPreferredBucket();
                if (bucket != null) {
                    scanChannel.loadBucket(bucket);
                }
            }
        });
    }

    private void collectItems(List<RecoveryItem> result, boolean onlyFinishScan) {
        synchronized (scanChannel) {
            List<RecoveredFile> scanItems = scanChannel.getItems();
            if (scanItems == null || scanItems.isEmpty()) {
                return;
            }
            // The header is added whenever items exist, but the items follow only if the header is
            // selected or onlyFinishScan is true; an unselected header with onlyFinishScan false
            // yields just the header row.
            result.add(scanChannel.header);
            if (scanChannel.header.selected || onlyFinishScan) {
                result.addAll(scanItems);
            }
        }
    }

    public void enqueueItem(final RecoveredFile file) {
        // After shutdown the file never reaches pendingItems, though the base add still happens.
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // 文件在入队前已被移除时不再加入
                synchronized (RecoveryTaskHandler.this) {
                    synchronized (pendingItems) {
                        if (files.contains(file)) {
                            pendingItems.add(file);
                            Log.d(StringDecoder.decode(""), StringDecoder.decode("") + pendingItems.size());
                        }
                    }
                }
            }
        });
    }

}
