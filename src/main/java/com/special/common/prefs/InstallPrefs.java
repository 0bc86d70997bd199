/*
 * Stores one flag, "launching", in this class's own preferences file through a single shared
 * instance.
 */
package com.special.common.prefs;

import android.content.Context;

import com.special.common.preference.PreferenceBase;

/** Whether the app is launching one of its out-of-app pages (the install page, a lock-screen function). */
public class InstallPrefs extends PreferenceBase {
    private static final InstallPrefs instance = new InstallPrefs();

    public static void setLaunching(Context context, boolean launching) {
        instance.putBoolean("launching", launching);
    }
}
