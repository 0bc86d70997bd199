/*
 * Gates and launches the low-battery screen with its ad. showLockerAd asks canShowAd to check the
 * network, the time since the last show, the battery range, the animation type, charging, the
 * daily cap and the cloud switch, and canShowAd logs a reason code for the first check that fails.
 * When every check passes, it may start an ad request, then posts the launch to a Handler after a
 * cloud-set delay. The launch writes the show count, time and date to AppSettings, and the
 * interval and cap checks read those values on later calls.
 */
package com.special.locker.ad;

import android.os.Handler;
import android.text.TextUtils;

import com.cmcm.ad.O00000o0_2;
import com.cmcm.ad.O00000o_2;
import com.cmcm.ad.interfaces.O0000Oo;
import com.cmcm.ad.interfaces.O0000o0;
import com.special.base.application.BaseApplication;
import com.special.common.settings.AppSettings;
import com.special.common.report.AdEventLogger;
import com.special.common.report.ActionLogger;
import com.special.common.cloud.CommonCloudManager;
import com.special.locker.LockerCipher;
import com.special.utils.DebugLog;
import com.special.utils.NetworkStatus;
import app.splash.LowBatteryActivity;

import java.util.Calendar;

/**
 * 锁屏广告控制器
 */

public class LockerAdController {

    /**
     * The cloud config section and its enabled, delay and interval keys come first, then the
     * AppSettings keys for the daily count, last show date and last show time.
     */
    private static final String cloudSection      = LockerCipher.decrypt("");
    private static final String cloudEnabledKey  = LockerCipher.decrypt("");
    private static final String cloudDelayKey    = LockerCipher.decrypt("");
    private static final String cloudIntervalKey = LockerCipher.decrypt("");
    private static final String dailyCountKey    = LockerCipher.decrypt("");
    private static final String lastDateKey      = LockerCipher.decrypt("");
    private static final String lastShowTimeKey  = LockerCipher.decrypt("");
    private static final String tag = LockerAdController.class.getSimpleName();

    /**
     * This must run on a thread with a Looper, since the no-argument Handler binds to the calling
     * thread's Looper. The two reports below are sent on every call, before any check runs.
     */
    public static void showLockerAd(final byte power) {
        ActionLogger.report((byte) 1, 8, 0, 0);
        ActionLogger.report((byte) 2, 8, 5, 0);

        if (canShowAd()) {
            final String adId = com.cmcm.ad.O00000o0.O000000o.O000000o_2.O00000Oo(O00000o0_2.O000000o_2.O000000o());
            DebugLog.d(tag, LockerCipher.decrypt("") + adId);
            // The event is logged only when the resolved id equals
            // O00000o0_2.O000000o_2.O000000o(), and the same test guards both callback reports
            // below.
            if (TextUtils.equals(adId,O00000o0_2.O000000o_2.O000000o())) {
                AdEventLogger.report(adId,(byte)18,(byte) 3, (byte)  1,(byte)  2, 0);
            }
            final long startTime = System.currentTimeMillis();
            // The request starts only when preload is on in the cloud config. The delayed launch
            // is posted either way and does not wait for the request's callbacks.
            if (CommonCloudManager.isAdPreloadEnabled()) {
                O00000o_2.O000000o().O000000o(adId, new O0000o0() {
                    @Override
                    public void O000000o() {
                        if (TextUtils.equals(adId, O00000o0_2.O000000o_2.O000000o())) {
                            final long duration = System.currentTimeMillis() - startTime;
                            AdEventLogger.report(adId,(byte)18,(byte) 3, (byte)  2, (byte) 2,(int) duration);
                        }
                    }

                    @Override
                    public void O000000o(final O0000Oo displayError) {
                        if (TextUtils.equals(adId, O00000o0_2.O000000o_2.O000000o())) {
                            AdEventLogger.report(adId,(byte)18,(byte) 3, (byte)  3, (byte) 2, 0, 2);
                        }
                    }
                });
            }
            // The animation type is read again when the runnable runs, so the launch uses the
            // setting at that moment, not the one seen by canShowAd.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    byte animation = (byte) AppSettings.getInstance().getAnimationType();
                    ActionLogger.report((byte) 3, 8, 5, 0);
                    LowBatteryActivity.startActivity(BaseApplication.getContext(), power, animation);
                    // This must come before saveLastShowDate, because it compares the stored date
                    // with today to choose between adding one and restarting at 1. If today were
                    // saved first, a new day would keep counting from yesterday's total.
                    incrementDailyShowCount();
                    saveLastShowTime();
                    saveLastShowDate();
                    AppSettings.getInstance().setPendingState(0);
                }
            }, getDelayMillis());
        }
    }

    /**
     * Returns false at the first failing check, so only that check's reason code is logged.
     */
    public static boolean canShowAd() {
        if (!NetworkStatus.getInstance(BaseApplication.getContext()).isConnected()) {
            ActionLogger.report((byte) 4, 8, 5, 19);
            return false;
        }

        if (!isIntervalPassed()) {
            DebugLog.d(tag, LockerCipher.decrypt(""));
            ActionLogger.report((byte) 4, 8, 5, 16);
            return false;
        }

        // Together with the check below, only levels 6 to 40 pass: 5 and 41 are rejected, while 6
        // and 40 go through.
        if (AppSettings.getInstance().getBatteryLevel() <= 5) {
            DebugLog.d(tag, LockerCipher.decrypt(""));
            ActionLogger.report((byte) 4, 8, 5, 47);
            return false;
        }

        int animation = AppSettings.getInstance().getAnimationType();

        if (animation == 0) {
            DebugLog.d(tag, LockerCipher.decrypt(""));
            ActionLogger.report((byte) 4, 8, 5, 30);
            return false;
        }

        int batteryLevel = AppSettings.getInstance().getBatteryLevel();
        DebugLog.d(tag, LockerCipher.decrypt("") + batteryLevel);

        if (batteryLevel > 40) {
            DebugLog.d(tag, LockerCipher.decrypt(""));
            ActionLogger.report((byte) 4, 8, 5, 48);
            return false;
        }

        if (AppSettings.getInstance().isCharging()) {
            DebugLog.d(tag, LockerCipher.decrypt(""));
            ActionLogger.report((byte) 4, 8, 5, 31);
            return false;
        }

        String today = getTodayDate();
        String lastShowDate = getLastShowDate();

        // The cap of 10 applies only when the stored date is today. On a new day, or with no
        // stored date, the old count is ignored.
        if (today.equals(lastShowDate)) {
            int dailyShowCount = getDailyShowCount();

            if (dailyShowCount >= 10) {
                DebugLog.d(tag, LockerCipher.decrypt(""));
                ActionLogger.report((byte) 4, 8, 5, 21);
                return false;
            }
        }

        if (!isCloudAdEnabled()) {
            DebugLog.d(tag, LockerCipher.decrypt(""));
            ActionLogger.report((byte) 4, 8, 5, 9);
            return false;
        }

        return true;
    }

    /**
     * Returns true only when both the cloud switch (true if unset) and the local low-battery
     * setting are on.
     */
    public static boolean isCloudAdEnabled() {
        boolean enabled = com.ijinshan.cloudconfig.deepcloudconfig.O00000o0.getBooleanValue(1, cloudSection, cloudEnabledKey, true);
        return enabled && AppSettings.getInstance().isLowBatteryEnabled();
    }

    /**
     * The value is in seconds, so 0.5 gives 500 ms and 1.5 gives 1500 ms. Zero or negative values
     * fall back to 0.5, which gives 500 ms.
     */
    public static long getDelayMillis() {
        float value = com.ijinshan.cloudconfig.deepcloudconfig.O00000o0.getFloatValue(1, cloudSection, cloudDelayKey, 0.5f);
        if (value <= 0f) {
            value = 0.5f;
        }
        return (long) (value * 1000);
    }

    /**
     * The interval is in minutes, default 10 (600000 ms), and must be strictly exceeded. With no
     * stored time the last show counts as 0, so the first check passes.
     */
    private static boolean isIntervalPassed() {
        int intervalMin = com.ijinshan.cloudconfig.deepcloudconfig.O00000o0.getIntValue(1, cloudSection, cloudIntervalKey, 10);
        int intervalMillis = intervalMin * 60 * 1000;
        return System.currentTimeMillis() - getLastShowTime() > intervalMillis;
    }

    private static int getDailyShowCount() {
        return AppSettings.getInstance().getInt(dailyCountKey, 0);
    }

    private static void incrementDailyShowCount() {
        int count = getTodayDate().equals(getLastShowDate()) ? getDailyShowCount() + 1 : 1;
        AppSettings.getInstance().putInt(dailyCountKey, count);
    }

    private static String getLastShowDate() {
        return AppSettings.getInstance().getString(lastDateKey, "");
    }

    private static void saveLastShowDate() {
        String date = getTodayDate();
        AppSettings.getInstance().putString(lastDateKey, date);
    }

    public static void saveLastShowTime() {
        AppSettings.getInstance().putLong(lastShowTimeKey, System.currentTimeMillis());
    }

    public static long getLastShowTime() {
        return AppSettings.getInstance().getLong(lastShowTimeKey, 0L);
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. For month 3 and day 7 the number is
     * year*10000+307, so the string is the year followed by 0307. The daily cap compares this
     * string with the stored date.
     */
    private static String getTodayDate() {
        Calendar cal = Calendar.getInstance();
        int year  = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day   = cal.get(Calendar.DAY_OF_MONTH);
        return "" + (year * 10000 + month * 100 + day);
    }
}
