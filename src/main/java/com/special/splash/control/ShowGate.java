/*
 * Decides whether the splash may be shown now. A cloud-config switch must be on, and more than a
 * configured number of seconds must have passed since the time stored by recordShow. The interval
 * is read once per process and cached in the singleton, while the switch is read again on every
 * call.
 */
package com.special.splash.control;

import com.ijinshan.cloudconfig.deepcloudconfig.O00000o0;
import com.special.splash.SplashStringDecoder;
import com.special.splash.prefs.SplashPrefs;

/**
 * 是否显示开关判断
 */
public class ShowGate {
    public static final String showKey = SplashStringDecoder.decode("");
    /**
     * -1 means not loaded yet; any loaded value, including 0, is kept for the rest of the process.
     */
    private int cachedInterval = -1;

    private ShowGate() {

    }

    public static ShowGate getInstance() {
        return InstanceHolder.instance;
    }

    public boolean shouldShow() {

        boolean turnOnSwitch = O00000o0.getBooleanValue(1,
                SplashStringDecoder.decode(""),
                SplashStringDecoder.decode(""),
                true);

        if (!turnOnSwitch) {
            return false;
        }

        //上次展示的时间
        long lastTime = SplashPrefs.getInstance().getLastShowTime();

        //再查询间隔是否满足要求
        if (cachedInterval < 0) {
            cachedInterval = O00000o0.getIntValue(1,
                    SplashStringDecoder.decode(""),
                    SplashStringDecoder.decode(""),

                    30);// 默认三十秒
        }
        long intervalMs = cachedInterval * 1000L;
        // With the default 30, intervalMs is 30000. A stored time of 0 (never shown) passes at
        // once. Because the comparison is strict, exactly 30000 ms elapsed still returns false.
        return System.currentTimeMillis() - lastTime > intervalMs;

    }

    public void recordShow() {

        SplashPrefs.getInstance().recordShowTime();
    }

    /**
     * The nested holder class makes the JVM create the instance on first use of getInstance.
     */
    private static class InstanceHolder {
        private static final ShowGate instance = new ShowGate();
    }


}
