package com.special.common.prefs;

import com.special.common.preference.PreferenceBase;

/** Plain values by key, in one preferences file. */
public class PrefsUtils {
    private static final PreferenceBase store = new PreferenceBase() {
    };

    public static void putBoolean(String key, boolean value) {
        store.putBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean def) {
        return store.getBoolean(key, def);
    }

    public static long getLong(String key, long def) {
        return store.getLong(key, def);
    }

    public static void putLong(String key, long value) {
        store.putLong(key, value);
    }
}
