/*
 * Reads splash settings from cloud config, clamping or defaulting values that are out of range. It
 * also keeps two persisted show counters that decide whether mode 1 or mode 3 is used next.
 * getShowStrategy starts from the configured mode and switches to the other mode once that mode's
 * counter reaches its threshold. Recording either counter at or above its threshold resets the
 * other counter to zero, so the rotation can start over. When isActive is false, the counters are
 * neither written nor consulted.
 */
package com.special.splash.control;

import com.ijinshan.cloudconfig.deepcloudconfig.O00000o0;
import com.special.feature.FeatureSwitch;
import com.special.splash.SplashStringDecoder;
import com.special.splash.prefs.ConfigReader;
import com.special.splash.prefs.SplashPrefs;

public class SplashConfig {
    private static final String gdtCountKey = SplashStringDecoder.decode("");
    private static final String splashLoaderCountKey = SplashStringDecoder.decode("");

    public static int getMaxInterval() {
        // Adds 50 to the clamped interval; for example, the default 5000 gives 5050.
        return getInterval() + 50;
    }

    public static int getInterval() {
        int time = ConfigReader.getInt(SplashStringDecoder.decode(""), 5000, SplashStringDecoder.decode(""));
        // Clamps the value to 3500..7000: a configured 2000 becomes 3500, 9000 becomes 7000, and
        // the default 5000 is kept.
        if (time > 7000) {
            time = 7000;
        }

        if (time < 3500) {
            time = 3500;
        }

        return time;
    }


    public static int getMode() {
        int mode = O00000o0.getIntValue(
                1,
                SplashStringDecoder.decode(""),
                SplashStringDecoder.decode(""),
                1);
        // Only 1 and 3 are valid modes; any other value, such as 2, falls back to 1.
        if (mode != 1 && mode != 3) {
            return 1;
        }
        return mode;
    }

    public static boolean isGmSplashOn() {
        return O00000o0.getBooleanValue(
                1,
                SplashStringDecoder.decode(""),
                SplashStringDecoder.decode(""),
                true);
    }

    public static String getGmSplashSlotId(String def) {
        return O00000o0.
                getStringValue(1,
                        SplashStringDecoder.decode(""),
                        SplashStringDecoder.decode(""),
                        def);
    }

    public static int getShowStrategy() {
        if (!isActive()) {
            return getMode();
        }

        if (getMode() == 1) {
            // With the default loader threshold of 5, loader counts 0 to 4 give 1 and a count of 5
            // or more gives 3.
            if (getSplashLoaderCount() < getSplashLoaderThreshold()) {
                return 1;
            }
            return 3;
        } else if (getMode() == 3) {
            // With the default GDT threshold of 1, mode 3 is kept only while the GDT count is 0.
            if (getGdtCount() < getGdtThreshold()) {
                return 3;
            }
            return 1;
        }
        return 1;
    }

    /**
     * 记录 GDT 展示计数，达到阈值时清零开屏加载器展示计数<br/>
     *
     * @param count 计数值
     */
    public static void recordGdtCount(int count) {
        if (!isActive()) {
            return;
        }

        SplashPrefs.getInstance().putInt(gdtCountKey, count);
        int threshold = getGdtThreshold();
        if (count >= threshold) {
            // The mutual reset ends here because the loader threshold is always at least 1, so
            // recordSplashLoaderCount(0) never calls back into this method with a count that
            // passes.
            recordSplashLoaderCount(0);
        }
    }

    public static void recordSplashLoaderCount(int count) {

        if (!isActive()) {
            return;
        }

        SplashPrefs.getInstance().putInt(splashLoaderCountKey, count);
        int threshold = getSplashLoaderThreshold();
        if (count >= threshold) {
            // If the GDT threshold is 0, recordGdtCount(0) resets the loader count to 0 once more
            // and stops there.
            recordGdtCount(0);
        }
    }


    public static int getGdtCount() {
        return SplashPrefs.getInstance().getInt(gdtCountKey, 0);
    }

    public static int getSplashLoaderCount() {
        return SplashPrefs.getInstance().getInt(splashLoaderCountKey, 0);
    }

    public static int getGdtThreshold() {
        int threshold = O00000o0.getIntValue(
                1,
                SplashStringDecoder.decode(""),
                SplashStringDecoder.decode(""),
                1);

        if (threshold < 1) {
            // Values below 1 become 0, so for any non-negative count the check in getShowStrategy
            // fails and mode 3 switches to 1 at once.
            return 0;
        }


        return threshold;
    }

    public static int getSplashLoaderThreshold() {
        int threshold = O00000o0.getIntValue(1,
                SplashStringDecoder.decode(""),
                SplashStringDecoder.decode(""),
                5);
        // Unlike the GDT threshold, zero or negative values fall back to 5 here, so this threshold
        // is always at least 1.
        if (threshold <= 0) {
            return 5;
        }
        return threshold;
    }

    public static boolean isActive() {
        return O00000o0.getBooleanValue(1,
                SplashStringDecoder.decode(""),
                SplashStringDecoder.decode(""),
                true);
    }

    public static boolean isGlobalOn() {
        return FeatureSwitch.isEnabled();
    }

    public static int getCountDownSeconds() {
        // The value is returned as configured, with no range check, unlike getInterval.
        return O00000o0.getIntValue(1,
                SplashStringDecoder.decode(""),
                SplashStringDecoder.decode(""),
                5);
    }
}
