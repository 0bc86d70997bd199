/*
 * Keeps one process-wide list of kept picture paths, which scan threads append to and readers
 * iterate.
 */
package com.special.picturerecovery.cache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The paths of the pictures the background pre-scan has kept in this run. */
public class ScannedFileCache {
    private static final ScannedFileCache instance = new ScannedFileCache();

    /**
     * Copy-on-write, so readers can iterate while paths are being added. Duplicates are kept, and
     * clear empties the list for a new run.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    public static ScannedFileCache getInstance() {
        return instance;
    }

    public void add(String path) {
        paths.add(path);
    }

    public void clear() {
        paths.clear();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getPaths() {
        return paths;
    }
}
