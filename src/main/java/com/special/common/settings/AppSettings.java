package com.special.common.settings;

import com.special.common.preference.PreferenceBase;

/** The app's own settings. */
public class AppSettings extends PreferenceBase {
    private static final String KEY_FIRST_SPLASH_TIME = "first_splash_time";
    private static final String KEY_LAST_COMMERCE_TIME = "last_commerce_time";
    private static final String KEY_COMMERCE_ALLOWED = "commerce_allowed";

    private static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    public boolean isCommerceAllowed() {
        return getBoolean(KEY_COMMERCE_ALLOWED, false);
    }

    public long getLastCommerceTime() {
        return getLong(KEY_LAST_COMMERCE_TIME, 0L);
    }

    public long getFirstSplashTime() {
        return getLong(KEY_FIRST_SPLASH_TIME, 0L);
    }

    public void setFirstSplashTime(long time) {
        putLong(KEY_FIRST_SPLASH_TIME, time);
    }
}
