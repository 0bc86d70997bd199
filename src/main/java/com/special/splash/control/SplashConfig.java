package com.special.splash.control;

import com.ijinshan.cloudconfig.deepcloudconfig.O00000o0;
import com.special.feature.FeatureSwitch;
import com.special.splash.SplashStringDecoder;
import com.special.splash.prefs.ConfigReader;
import com.special.splash.prefs.SplashPrefs;

public class SplashConfig {
    private static final String firstCountKey = SplashStringDecoder.decode("");
    private static final String secondCountKey = SplashStringDecoder.decode("");

    public static int getMaxInterval() {
        return getInterval() + 50;
    }

    public static int getInterval() {
        int time = ConfigReader.getInt(SplashStringDecoder.decode(""), 5000, SplashStringDecoder.decode(""));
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
        if (mode != 1 && mode != 3) {
            return 1;
        }
        return mode;
    }

    public static boolean isSwitchOn() {
        return O00000o0.getBooleanValue(
                1,
                SplashStringDecoder.decode(""),
                SplashStringDecoder.decode(""),
                true);
    }

    public static String getConfigString(String def) {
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
            if (getSecondCount() < getSecondThreshold()) {
                return 1;
            }
            return 3;
        } else if (getMode() == 3) {
            if (getFirstCount() < getFirstThreshold()) {
                return 3;
            }
            return 1;
        }
        return 1;
    }

    /**
     * 记录第一个计数，达到阈值时清零第二个计数<br/>
     *
     * @param count 计数值
     */
    public static void recordFirstCount(int count) {
        if (!isActive()) {
            return;
        }

        SplashPrefs.getInstance().putInt(firstCountKey, count);
        int threshold = getFirstThreshold();
        if (count >= threshold) {
            recordSecondCount(0);
        }
    }

    public static void recordSecondCount(int count) {

        if (!isActive()) {
            return;
        }

        SplashPrefs.getInstance().putInt(secondCountKey, count);
        int threshold = getSecondThreshold();
        if (count >= threshold) {
            recordFirstCount(0);
        }
    }


    public static int getFirstCount() {
        return SplashPrefs.getInstance().getInt(firstCountKey, 0);
    }

    public static int getSecondCount() {
        return SplashPrefs.getInstance().getInt(secondCountKey, 0);
    }

    public static int getFirstThreshold() {
        int threshold = O00000o0.getIntValue(
                1,
                SplashStringDecoder.decode(""),
                SplashStringDecoder.decode(""),
                1);

        if (threshold < 1) {
            return 0;
        }


        return threshold;
    }

    public static int getSecondThreshold() {
        int threshold = O00000o0.getIntValue(1,
                SplashStringDecoder.decode(""),
                SplashStringDecoder.decode(""),
                5);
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
        return O00000o0.getIntValue(1,
                SplashStringDecoder.decode(""),
                SplashStringDecoder.decode(""),
                5);
    }
}
