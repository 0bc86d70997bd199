/*
 * Gives each subclass typed get and put calls on a private SharedPreferences file named after the
 * subclass's full class name. Every call looks the file up again through BaseApplication's
 * context, so no call may run before the application's onCreate.
 */
package com.special.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.special.base.application.BaseApplication;

/** A SharedPreferences file of its own for each subclass. */
public class PreferenceBase {
    /**
     * The constructor is protected, so only subclasses create instances.
     */
    protected PreferenceBase() {
    }

    private SharedPreferences prefs() {
        // getClass gives the runtime class, so CleanRecordManager and InstallPrefs each get their
        // own file. Renaming or moving a subclass points it at a new, empty file.
        return BaseApplication.getContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background and returns at once; a read right after it
        // already sees the new value in memory.
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
