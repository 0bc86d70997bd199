/*
 * Keeps one shared RecoveredFile per path string in a static map; getOrCreate is synchronized on
 * the class, so concurrent callers asking for the same path get the same instance. createItem
 * builds a separate instance that never enters the map.
 */
package com.special.picturerecovery.scan;

import androidx.annotation.NonNull;

import com.special.utils.DebugLog;
import com.special.assistant.StringDecoder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 按路径缓存RecoveredFile对象。
 */
public class FileItemCache {

    /**
     * Entries are only ever added, so the map grows with each distinct path requested.
     */
    private static Map<String, RecoveredFile> cache = new HashMap<>();

    /**
     * 按路径取缓存对象，不存在时创建并缓存。
     */
    public static synchronized RecoveredFile getOrCreate(
            @NonNull String path) {
        long start = System.currentTimeMillis();

        RecoveredFile item = cache.get(path);
        if (item == null) {
            item = new RecoveredFile(new File(path));
            cache.put(path, item);
        }

        // Lookup time is measured only for the debug log.
        long duration = System.currentTimeMillis() - start;
        DebugLog.log(StringDecoder.decode(""), "" + duration);
        return item;
    }

    /**
     * 创建不进入缓存的新对象。
     */
    public static RecoveredFile createItem(String path) {
        return new RecoveredFile(new File(path));
    }

}
