/*
 * start clears the stop flag and posts scan to the background thread. scan walks the storage root
 * depth-first, down to maxDepth levels, keeping one file per name and size, then posts a single
 * report to the main thread. That report calls onDuplicateRemoved first when copies were dropped,
 * then exactly one of onError, onEmpty or onCompleted, or nothing if the scan was stopped. A
 * ScannedFile can later be kept through recover, which fills the shared record map, the path cache
 * and the database, and copies no file.
 */
package com.special.picturerecovery;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.special.picturerecovery.cache.BackgroundThread;
import com.special.picturerecovery.cache.FaceDetectionHelper;
import com.special.picturerecovery.cache.FileType;
import com.special.picturerecovery.cache.FileTypeDetector;
import com.special.picturerecovery.cache.ScanResultHolder;
import com.special.picturerecovery.cache.ScannedFileCache;
import com.special.picturerecovery.cache.db.FileRecord;
import com.special.picturerecovery.cache.db.FileRecordDao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Looks through the phone's shared storage, hidden folders (thumbnail caches, trash) included, for picture files
 * that are left after their gallery entry is gone, on the shared background thread, and reports them on the
 * main thread. Files are pictures by their name or by their first bytes.
 */
public class DeletedFileScanner {
    /** The error when the storage can't be read. */
    public static final int ERROR_STORAGE = 1001;

    /**
     * Bound to the main looper, so every listener call runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ScanListener listener;
    /**
     * walk(root, 0) enters a child folder only while its own depth is below this value, so 5 reads
     * folders down to five levels under the root, and 0 reads only the root's own files.
     */
    private int maxDepth = 5;
    /**
     * Set on the caller's thread and read on the background thread, hence volatile.
     */
    private volatile boolean stopped;

    public DeletedFileScanner(Context context) {
    }

    public void setScanListener(ScanListener listener) {
        this.listener = listener;
    }

    /** How many folders deep below the storage root the scan goes. */
    public void setMaxDepth(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    public void start() {
        // The flag is cleared first so that a scanner stopped before can run again.
        stopped = false;
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                scan();
            }
        });
    }

    public void stop() {
        stopped = true;
    }

    private void scan() {
        long begin = SystemClock.elapsedRealtime();
        final File root = Environment.getExternalStorageDirectory();
        final List<ScannedFile> found = new ArrayList<>();
        final boolean readable = root.canRead();
        // An unreadable root skips the walk entirely and reports the error below.
        final int duplicates = readable ? walk(root, 0, found, new HashSet<String>()) : 0;
        // Covers only the walk: for example, 2500 ms gives 2.5f.
        final float seconds = (SystemClock.elapsedRealtime() - begin) / 1000f;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Both are read at delivery time, so a stop that comes after the walk ends still
                // suppresses the whole report.
                if (stopped || listener == null) {
                    return;
                }
                if (!readable) {
                    listener.onError(ERROR_STORAGE, root.getPath());
                    return;
                }
                // Copies are reported before the final callback, and only as a count greater than
                // zero.
                if (duplicates > 0) {
                    listener.onDuplicateRemoved();
                }
                if (found.isEmpty()) {
                    listener.onEmpty();
                } else {
                    listener.onCompleted(found, seconds);
                }
            }
        });
    }

    /** Adds the pictures under dir to found, one of each name and size; returns the number of copies left out. */
    private int walk(File dir, int depth, List<ScannedFile> found, Set<String> seen) {
        // listFiles gives null for a folder that can't be listed; such a folder adds no files and
        // no copies.
        File[] children = dir.listFiles();
        if (children == null) {
            return 0;
        }
        int duplicates = 0;
        for (File child : children) {
            // The break ends only this level, but every enclosing loop checks the same flag, so
            // the whole walk unwinds.
            if (stopped) {
                break;
            }
            if (child.isDirectory()) {
                if (depth < maxDepth) {
                    duplicates += walk(child, depth + 1, found, seen);
                }
            } else if (FileTypeDetector.detectType(child.getPath(), FileType.values()) != null) {
                // The key is the name plus the byte length, so a.jpg of 1200 bytes in two
                // different folders is kept once, whichever listFiles returns first, and the
                // second one adds a copy.
                if (seen.add(child.getName() + "/" + child.length())) {
                    found.add(new ScannedFile(child));
                } else {
                    duplicates++;
                }
            }
        }
        return duplicates;
    }

    /** A picture the scan found. */
    public static class ScannedFile {
        private final File file;
        private boolean recovered;

        public ScannedFile(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }

        /** Pictures already recovered into the recovery folder are no finds. */
        public boolean isExcluded() {
            // The separator is appended so that a sibling folder whose name only begins with the
            // recovery folder's name, such as "Recovered2", is not excluded.
            return file.getPath().startsWith(RecoveryTask.getOutputDir().getPath() + File.separator);
        }

        /**
         * Keeps the picture for the recent group of the result screen: a record of it, ranked first where it
         * shows a face, in this run's list and in the database.
         */
        public void recover() {
            FileRecord record = new FileRecord();
            record.path = file.getPath();
            record.modifiedTime = file.lastModified();
            record.state = ScanResultHolder.STATE_KEPT;
            // Rank 0 for a face and 1 otherwise, which puts faces first in the ordering.
            record.rank = FaceDetectionHelper.containsFace(file, false) ? 0 : 1;
            // Keyed by path, so recovering the same file again replaces its earlier record.
            ScanResultHolder.getInstance().getRecords().put(record.path, record);
            ScannedFileCache.getInstance().add(record.path);
            recovered = true;
            FileRecordDao.getInstance().insert(record);
        }

        public boolean isRecovered() {
            return recovered;
        }
    }

    /**
     * Called on the main thread, at most once per scan with a final result.
     */
    public interface ScanListener {
        void onEmpty();

        /**
         * Gets ERROR_STORAGE together with the path of the storage root.
         */
        void onError(int error, String filePath);

        void onDuplicateRemoved();

        /**
         * time is the walk's duration in seconds.
         */
        void onCompleted(List<ScannedFile> files, float time);
    }
}
