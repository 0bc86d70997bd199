/*
 * Sorts the files found by the scan in ScanResultHolder into age buckets, keyed 4007 to 4014, by
 * how long ago each was last modified, and returns one bucket. getPreferredBucket first calls
 * refreshBuckets, which rebuilds the static map unless a non-empty build is less than a minute
 * old. It then picks the bucket whose key is stored in settings, or else the first bucket in
 * insertion order. All state is static, and both public and rebuild paths run under the class
 * lock.
 */
package com.special.picturerecovery.cache;

import android.util.Pair;

import com.special.assistant.StringDecoder;
import com.special.picturerecovery.cache.db.FileRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecentFileCache {

    /**
     * Only non-empty buckets are stored. Because this is a LinkedHashMap, they iterate in
     * insertion order, from 4007 upwards.
     */
    private static final LinkedHashMap<Integer, List<FileRecord>> bucketsByAge = new LinkedHashMap<>();
    private static final Map<String, Object> settings = new HashMap<>();
    /**
     * A value of 0 means no successful build yet, and isRefreshValid treats it as stale.
     */
    private static long lastRefreshTime = 0;

    /**
     * Returns null when no scanned file still exists or none fits a bucket.
     */
    public static synchronized Pair<Integer, List<FileRecord>> getPreferredBucket() {
        refreshBuckets();
        if (bucketsByAge.isEmpty()) {
            return null;
        }
        // 0 matches none of the keys 4007 to 4014, so a missing or unparsable saved key falls
        // through to the first bucket.
        int bucketKey = 0;
        String savedKey = (String) settings.get(
                StringDecoder.decode(""));
        if (savedKey != null) {
            try {
                bucketKey = Integer.valueOf(savedKey);
            } catch (Exception ignored) {
            }
        }
        List<FileRecord> files = bucketsByAge.get(bucketKey);
        if (files != null) {
            return new Pair<>(bucketKey, files);
        }
        // The first entry is the lowest-keyed non-empty bucket, because buckets are inserted in
        // key order.
        Iterator<Map.Entry<Integer, List<FileRecord>>> iterator = bucketsByAge.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<Integer, List<FileRecord>> entry = iterator.next();
            return new Pair<>(entry.getKey(), entry.getValue());
        }
        return null;
    }

    private static synchronized void refreshBuckets() {
        // The map is reused only while it is both fresh and non-empty; an empty map always forces
        // a rescan.
        if (isRefreshValid(lastRefreshTime) && !bucketsByAge.isEmpty()) {
            return;
        }
        // The map is cleared first, so if the scan holds no records it stays empty and the caller
        // gets null.
        bucketsByAge.clear();
        ScanResultHolder holder = ScanResultHolder.getInstance();
        Map<String, FileRecord> records = holder.getRecords();
        if (records == null || records.isEmpty()) {
            return;
        }
        List<FileRecord> files0 = new ArrayList<>();
        List<FileRecord> files1 = new ArrayList<>();
        List<FileRecord> files2 = new ArrayList<>();
        List<FileRecord> files3 = new ArrayList<>();
        List<FileRecord> files4 = new ArrayList<>();
        List<FileRecord> files5 = new ArrayList<>();
        List<FileRecord> files6 = new ArrayList<>();
        List<FileRecord> files7 = new ArrayList<>();
        for (FileRecord record : records.values()) {
            File file = new File(record.path);
            // Records for files that no longer exist on disk are left out of every bucket.
            if (!file.exists()) {
                continue;
            }
            // diff is the age of the file in milliseconds.
            long diff = System.currentTimeMillis() - file.lastModified();
            // This chain puts a file into at most one of the first four buckets. The second chain
            // below is independent, so the same record can also go into one of the last four. A
            // file that matches no rule is left out.
            if (FileAgeRules.isInFirstBucket(diff)) {
                files0.add(record);
            } else if (FileAgeRules.isInSecondBucket(diff)) {
                files1.add(record);
            } else if (FileAgeRules.isInThirdBucket(diff)) {
                files2.add(record);
            } else if (FileAgeRules.isInFourthBucket(diff)) {
                files3.add(record);
            }
            if (FileAgeRules.isInFifthBucket(diff)) {
                files4.add(record);
            } else if (FileAgeRules.isInSixthBucket(diff)) {
                files5.add(record);
            } else if (FileAgeRules.isInSeventhBucket(diff)) {
                files6.add(record);
            } else if (FileAgeRules.isInEighthBucket(diff)) {
                files7.add(record);
            }
        }
        // This also locks the map itself; the class lock is already held through the synchronized
        // method.
        synchronized (bucketsByAge) {
            bucketsByAge.clear();
            if (!files0.isEmpty()) {
                bucketsByAge.put(4007, files0);
            }
            if (!files1.isEmpty()) {
                bucketsByAge.put(4008, files1);
            }
            if (!files2.isEmpty()) {
                bucketsByAge.put(4009, files2);
            }
            if (!files3.isEmpty()) {
                bucketsByAge.put(4010, files3);
            }
            if (!files4.isEmpty()) {
                bucketsByAge.put(4011, files4);
            }
            if (!files5.isEmpty()) {
                bucketsByAge.put(4012, files5);
            }
            if (!files6.isEmpty()) {
                bucketsByAge.put(4013, files6);
            }
            if (!files7.isEmpty()) {
                bucketsByAge.put(4014, files7);
            }
        }
        if (bucketsByAge.isEmpty()) {
            return;
        }
        // The time is stored only after at least one bucket was filled, so an empty result is
        // rebuilt on the next call.
        lastRefreshTime = System.currentTimeMillis();
        Iterator<Map.Entry<Integer, List<FileRecord>>> iterator = bucketsByAge.entrySet().iterator();
        while (iterator.hasNext()) {
            // Each bucket is sorted by ascending rank: ranks 3, 1 and 2 become 1, 2 and 3.
            Collections.sort(iterator.next().getValue(), new Comparator<FileRecord>() {

                @Override
                public int compare(FileRecord a, FileRecord b) {
                    return a.rank - b.rank;
                }
            });
        }
    }

    private static boolean isRefreshValid(long lastRefreshTime) {
        // A build at time T is reused up to T plus 59,999 ms. At T plus 60,000 ms it is rebuilt.
        return lastRefreshTime != 0 && System.currentTimeMillis() - lastRefreshTime < (getCacheMinutes() * 60000L);
    }

    /**
     * Sets the cache lifetime in minutes; 1 minute here.
     */
    private static long getCacheMinutes() {
        return 1;
    }
}
