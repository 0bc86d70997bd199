/*
 * Answers clean-state questions for the home cards from stored timestamps and the clean provider.
 * The time checks compare the current clock with a saved millisecond time and treat zero as no
 * record; the cleanable size comes from a clean service looked up through ARouter.
 */
package com.special.home.card.data;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.settings.AppSettings;
import com.special.connector.clean.ICleanProvider;
import com.special.home.HomeStrings;
import com.special.home.prefs.CardPrefs;

public class CleanState {

    /**
     * 从未清理或超过 3 天没有清理时返回 true。
     */
    public static boolean isCleanExpired() {
        // 259200000 ms is exactly 3 days (3 × 24 × 3600 × 1000).
        return isOlderThan(259200000L);
    }

    private static boolean isOlderThan(long millis) {
        long lastClean = CardPrefs.getInstance().getLastCleanTime();
        // Zero means no clean was ever recorded, which counts as expired.
        if (lastClean == 0) {
            return true;
        }
        return System.currentTimeMillis() - lastClean > millis;
    }

    public static long getCleanableSize() {
        ICleanProvider provider = (ICleanProvider) ARouter.getInstance().build(HomeStrings.decode("")).navigation();
        if (provider != null) {
            return provider.getJunkSize();
        }
        // With no provider found the size is 0, which stays below every size threshold CleanCard
        // checks.
        return 0;
    }

    public static boolean hasCleanRecord() {
        return CardPrefs.getInstance().getLastCleanTime() != 0;
    }

    /**
     * 未记录时间或记录时间在 3 天内时返回 true。
     */
    public static boolean isWithinThreeDays() {
        if (AppSettings.getInstance().getFirstLaunchTime() == 0) {
            return true;
        }
        return System.currentTimeMillis() - AppSettings.getInstance().getFirstLaunchTime() <= 259200000L;
    }

}
