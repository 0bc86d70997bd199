/*
 * Static helpers for the main tab's header: create builds the header view, and the cooling checks
 * read back what CardPrefs.setCooling stored.
 */
package com.special.home.card.headerview;

import android.app.Activity;

import com.special.home.prefs.CardPrefs;

/**
 * The main tab's header. Its clean button opens the page of its chip style (0: the cleaning). After a cooling
 * the header shows its cooling state for {@link #getCoolingDuration()}.
 */
public class HeaderViewManager {
    /**
     * Static and mutable, so a single value is shared by every caller in the process.
     */
    public static int chipStyle;

    public static NewMainHeaderView create(Activity activity, int style) {
        // Returns null for a null activity, so callers must check the result.
        return activity == null ? null : new NewMainHeaderView(activity);
    }

    public static boolean isCooling() {
        return CardPrefs.getInstance().isCooling();
    }

    public static long getCoolingStartTime() {
        return CardPrefs.getInstance().getCoolingStartTime();
    }

    public static long getCoolingDuration() {
        // 300000 ms; example: cooling that started at 1000 lasts until 301000.
        return 5 * 60 * 1000L;
    }
}
