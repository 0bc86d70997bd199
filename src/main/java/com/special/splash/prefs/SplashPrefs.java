/*
 * Keeps splash state in preferences through PreferenceBase. It holds a shown flag, an enabled flag
 * that defaults to true and can only be switched off here, a reset flag that can only be cleared,
 * and the last show time. getInstance returns the instance kept by SingletonHolder, and the
 * private constructor blocks direct construction from other classes.
 */
package com.special.splash.prefs;

import com.special.common.preference.PreferenceBase;
import com.special.splash.SplashStringDecoder;
import com.special.utils.SingletonHolder;

public class SplashPrefs extends PreferenceBase {
    private static final String shownKey = SplashStringDecoder.decode("");
    private static final String resetKey = SplashStringDecoder.decode("");
    private static final String enabledKey = SplashStringDecoder.decode("");
    private static final String timeKey = SplashStringDecoder.decode("");

    private static final SingletonHolder<SplashPrefs> instanceHolder = new SingletonHolder<SplashPrefs>() {
        @Override
        protected SplashPrefs create() {
            return new SplashPrefs();
        }
    };

    private SplashPrefs() {

    }

    public static SplashPrefs getInstance() {
        return instanceHolder.get();
    }

    public boolean getShown() {
        return getBoolean(shownKey, false);
    }

    public void setShown(boolean shown) {
        putBoolean(shownKey, shown);
    }

    public boolean getEnabled() {
        return getBoolean(enabledKey, true);
    }

    public void clearReset() {
        putBoolean(resetKey, false);
    }

    public void disable() {
        putBoolean(enabledKey, false);
    }

    public long getLastShowTime() {
        // 0 means no show has been recorded, which makes the elapsed-time check in ShowGate pass
        // at once.
        return getLong(timeKey, 0L);
    }

    public void recordShowTime() {
        // This stores wall-clock time, so moving the device clock changes the elapsed time that
        // ShowGate computes.
        putLong(timeKey, System.currentTimeMillis());
    }

}
