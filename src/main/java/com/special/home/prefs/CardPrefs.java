/*
 * Singleton over PreferenceBase that stores the main tab's red-dot flags and cooling state;
 * HeaderViewManager reads the cooling state back, and the last clean time comes from AppSettings.
 */
package com.special.home.prefs;

import com.special.common.preference.PreferenceBase;
import com.special.common.settings.AppSettings;

/** The main tab's card state: which cards show a red dot, the header's cooling, the last clean time. */
public class CardPrefs extends PreferenceBase {
    private static final CardPrefs instance = new CardPrefs();

    public static CardPrefs getInstance() {
        return instance;
    }

    public void setCleanRedDot(boolean shown) {
        putBoolean("clean_red_dot", shown);
    }

    public void setBoostRedDot(boolean shown) {
        putBoolean("boost_red_dot", shown);
    }

    public void setNetMeasureRedDot(boolean shown) {
        putBoolean("net_measure_red_dot", shown);
    }

    /** The last clean, as the clean button and card record it. */
    public long getLastCleanTime() {
        return AppSettings.getInstance().getLastCleanTime();
    }

    /** Cooling starts now, or ends. */
    public void setCooling(boolean cooling) {
        putBoolean("cooling", cooling);
        // The start time is stamped only when cooling begins and reset to 0 when it ends, so 0
        // means no start recorded. Example: cooling set at T lasts in the header until T + 300000
        // ms.
        putLong("cooling_start", cooling ? System.currentTimeMillis() : 0L);
    }

    public boolean isCooling() {
        return getBoolean("cooling", false);
    }

    public long getCoolingStartTime() {
        return getLong("cooling_start", 0L);
    }
}
