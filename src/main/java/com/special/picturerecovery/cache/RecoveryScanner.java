/*
 * Runs one scan-and-recover pass at a time. start checks a settings flag and builds a TaskExecutor
 * whose listener ends the run. It then starts a DeletedFileScanner; when that finishes, the
 * non-excluded recent files are submitted as one batch and the executor is asked to shut down. A
 * run ends early when the paths in ScannedFileCache reach 8 in any age bucket, or else when the
 * executor finishes. Either way the run stops, the cache is cleared and 0 is written through
 * setScanFlag.
 */
package com.special.picturerecovery.cache;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.special.common.settings.AppSettings;
import com.special.picturerecovery.DeletedFileScanner;
import com.special.assistant.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Coordinates scanning for deleted files and recovering the recent ones
 * through {@link TaskExecutor}.
 */
public class RecoveryScanner {

    private static RecoveryScanner instance;
    private static String logTag = StringDecoder.decode("");

    /**
     * Guards against overlapping runs: compareAndSet in start lets only one caller begin, and stop
     * clears it.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    private DeletedFileScanner scanner;
    private TaskExecutor taskExecutor;

    public static RecoveryScanner getInstance() {
        if (instance == null) {
            synchronized (RecoveryScanner.class) {
                instance = new RecoveryScanner();
            }
        }
        return instance;
    }

    public void start(final Context context) {
        // Returns with nothing done when the feature setting is off or a run is already in
        // progress.
        if (!checkFeatureEnabled() || !running.compareAndSet(false, true)) {
            return;
        }
        taskExecutor = new TaskExecutor(context);
        taskExecutor.setListener(new TaskExecutor.Listener() {

            @Override
            public void onStart(List<DeletedFileScanner.ScannedFile> files) {
            }

            @Override
            public void onResults(List<DeletedFileScanner.ScannedFile> files) {
                // Results that arrive after stop are ignored.
                if (!isRunning()) return;
                // Enough recent files in one age bucket ends the run early, before the executor
                // finishes.
                if (hasEnoughFilesInAnyBucket()) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    stop();
                    ScannedFileCache.getInstance().clear();
                    setScanFlag(0);
                }
            }

            @Override
            public void onError(Exception exception) {
            }

            @Override
            public void onComplete() {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                stop();
                ScannedFileCache.getInstance().clear();

                setScanFlag(0);
            }
        });
        
        scanner = new DeletedFileScanner(context); 
        scanner.setScanListener(new DeletedFileScanner.ScanListener() {
            
            @Override
            public void onEmpty() {
                // An empty scan still shuts the executor down, and that leads to onComplete, which
                // ends the run.
                taskExecutor.shutdownAsync();
            }
            
            @Override
            public void onError(int error, String filePath) {
            }
            
            @Override
            public void onDuplicateRemoved() {
            }

            @Override
            public void onCompleted(@NonNull List<DeletedFileScanner.ScannedFile> scannedFiles, float time) {
                // Two passes: the first drops excluded files, the second drops files whose
                // last-modified age fails FileAgeRules.isRecent; entries with no File skip the age
                // check.
                List<DeletedFileScanner.ScannedFile> files = new ArrayList<>();
                for (DeletedFileScanner.ScannedFile f : scannedFiles) {
                    if (!f.isExcluded()) {
                        files.add(f);
                    }
                }
                Iterator<DeletedFileScanner.ScannedFile> iterator = files.iterator();
                while (iterator.hasNext()) {
                    DeletedFileScanner.ScannedFile f = iterator.next();
                    if (f.getFile() != null) {
                        long duration = System.currentTimeMillis() - f.getFile().lastModified();
                        if (!FileAgeRules.isRecent(duration)) {
                            iterator.remove();
                        }
                    }
                }
                if (!files.isEmpty()) {
                    for (DeletedFileScanner.ScannedFile f:files) {
                        Log.d(StringDecoder.decode(""), new Date(f.getFile().lastModified()).toString());
                    }
                    Log.d(StringDecoder.decode(""), StringDecoder.decode("") + files.size() + StringDecoder.decode(""));
                    // The whole filtered list goes in as one batch, so it runs as a single task on
                    // one pool thread.
                    taskExecutor.submit(files);
                }
                // Runs whether or not a batch was submitted; shutdown lets the submitted batch
                // finish before onComplete fires.
                taskExecutor.shutdownAsync();
            }
        });
        scanner.start();
    }

    public boolean isRunning() {
        return running.get();
    }

    /**
     * Does nothing when no run is active; otherwise it stops the scanner and cancels the
     * executor's work.
     */
    public void stop() {
        if (!running.get()) return;
        running.set(false);
        if (scanner != null) {
            scanner.stop();
        }
        if (taskExecutor != null) {
            taskExecutor.cancelAll();
        }
    }

    private boolean checkFeatureEnabled() {
        return isFeatureEnabled();
    }

    /**
     * Sorts the cached paths into two separate sets of age buckets: a fine set (30 s, 5 min, 30
     * min, 2 h) and a coarse set (6, 12, 24 and 48 h). In each set a file lands in the first
     * bucket whose rule it passes. Returns true when any single bucket holds at least 8 files;
     * counts are not added across buckets, so 5 files in one bucket and 3 in the next give false.
     */
    private boolean hasEnoughFilesInAnyBucket() {
        List<String> preliminaryFiles = ScannedFileCache.getInstance().getPaths();
        if (preliminaryFiles == null || preliminaryFiles.isEmpty()) return false;
        int min = 8;
        List<File> files30Secs = new ArrayList<>();
        List<File> files5Mins = new ArrayList<>();
        List<File> files30Mins = new ArrayList<>();
        List<File> files2Hours = new ArrayList<>();
        List<File> files6Hours = new ArrayList<>();
        List<File> files12Hours = new ArrayList<>();
        List<File> files24Hours = new ArrayList<>();
        List<File> files48Hours = new ArrayList<>();
        for (String path : preliminaryFiles) {
            File f = new File(path);
            // Files that no longer exist are skipped, and so are files whose modification time is
            // not in the past.
            if (!f.exists()) continue;
            long duration = System.currentTimeMillis() - f.lastModified();
            if (duration <= 0) continue;
            if (FileAgeRules.isWithin30Seconds(duration)) {
                files30Secs.add(f);
            } else if (FileAgeRules.isWithin5Minutes(duration)) {
                files5Mins.add(f);
            } else if (FileAgeRules.isWithin30Minutes(duration)) {
                files30Mins.add(f);
            } else if (FileAgeRules.isWithin2Hours(duration)) {
                files2Hours.add(f);
            }
            // This chain is not part of the else-chain above, so one file can count in a fine
            // bucket and in a coarse bucket at once.
            if (FileAgeRules.isWithin6Hours(duration)) {
                files6Hours.add(f);
            } else if (FileAgeRules.isWithin12Hours(duration)) {
                files12Hours.add(f);
            } else if (FileAgeRules.isWithin24Hours(duration)) {
                files24Hours.add(f);
            } else if (FileAgeRules.isWithin48Hours(duration)) {
                files48Hours.add(f);
            }
        }
        if (files30Secs.size() >= min) {
            return true;
        }
        if (files5Mins.size() >= min) {
            return true;
        }
        if (files30Mins.size() >= min) {
            return true;
        }
        if (files2Hours.size() >= min) {
            return true;
        }
        if (files6Hours.size() >= min) {
            return true;
        }
        if (files12Hours.size() >= min) {
            return true;
        }
        if (files24Hours.size() >= min) {
            return true;
        }
        if (files48Hours.size() >= min) {
            return true;
        }
        return false;
    }
    
    public static boolean isFeatureEnabled() {
        // Defaults to 1, so the feature is on while the key has never been written.
        return AppSettings.getInstance().getInt(StringDecoder.decode(""), 1) == 1;
    }

    public static void setScanFlag(int startScan) {
        AppSettings.getInstance().putInt(StringDecoder.decode(""), startScan);
    }
}
