/*
 * Holds one shared map from path to record for kept pictures. The first call to getRecords fills
 * the map from the saved records in the kept state. Every call returns the same live map, so all
 * callers read and change one shared set.
 */
package com.special.picturerecovery.cache;

import com.special.picturerecovery.cache.db.FileRecord;
import com.special.picturerecovery.cache.db.FileRecordDao;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The pictures the background pre-scan has kept, by path: those of this run, and those saved before. */
public class ScanResultHolder {
    /** The state of a kept picture's record. */
    public static final int STATE_KEPT = 1;

    private static final ScanResultHolder instance = new ScanResultHolder();

    private final Map<String, FileRecord> records = new ConcurrentHashMap<>();
    /**
     * Set before the query runs, so the database is read at most once, even when the query returns
     * null.
     */
    private boolean loaded;

    public static ScanResultHolder getInstance() {
        return instance;
    }

    /**
     * Synchronized so two first callers cannot both load; the map itself is concurrent, so it can
     * be used after it is returned.
     */
    public synchronized Map<String, FileRecord> getRecords() {
        if (!loaded) {
            loaded = true;
            List<FileRecord> saved = FileRecordDao.getInstance().queryByState(STATE_KEPT);
            if (saved != null) {
                for (FileRecord record : saved) {
                    // Keyed by path, so a later record with the same path replaces an earlier one.
                    records.put(record.path, record);
                }
            }
        }
        return records;
    }
}
