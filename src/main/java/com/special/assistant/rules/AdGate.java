/*
 * Decides whether an ad popup may be requested and at what level, and fires the ad preload
 * request. resolveAdLevel maps the current hour to one of the time windows 1 to 5, each gated by
 * its own StatsPrefs counter against a cloud cap. isFrequencyAllowed then rejects level 0 or a
 * popup inside the minimum interval, and resets counters on a day change. canRequestAd applies the
 * cloud switch, a 10-second request throttle, a global popup interval, a per-SSID interval,
 * orientation and screen state. preloadAd stamps the request time that isRecentlyRequested reads,
 * so each preload starts that 10-second throttle.
 */
package com.special.assistant.rules;

import android.text.TextUtils;

import com.cmcm.ad.O00000o0_2;
import com.cmcm.ad.O00000o_2;
import com.cmcm.ad.interfaces.O0000Oo;
import com.cmcm.ad.interfaces.O0000o0;
import com.special.feature.FeatureSwitch;
import com.special.assistant.StringDecoder;
import com.special.assistant.cloudconfig.CloudConfig;
import com.special.assistant.cloudconfig.StatsPrefs;
import com.special.assistant.report.SampledReport;
import com.special.assistant.util.network.NetworkUtils2;
import com.special.base.application.BaseApplication;
import com.special.common.report.AdEventLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AdGate {
    private static final String tag = StringDecoder.decode("");

    /**
     * 获取设置的广告投放等级
     */
    public static int resolveAdLevel() {
        // Level 0 means no window matched and no fallback was allowed.
        int level = 0;
        int slotDailyCap = CloudConfig.getSlotDailyCap();
        String fallbackWindow = CloudConfig.getFallbackWindow();

        // Windows are checked in the order 1, 2, 4, 3, so an hour inside two windows takes the
        // first. With the default windows, hour 4 lies in both night {0,4} and morning {4,10}, and
        // gives level 1 if the morning count is under the cap.
        if (isMorningUnderCap(slotDailyCap)) {
            level = 1;
        } else if (isEveningUnderCap(slotDailyCap)) {
            level = 2;
        } else if (isNightUnderCap(slotDailyCap)) {
            level = 4;
        } else if (isAfternoonUnderCap(slotDailyCap)) {
            level = 3;
        } else if (StringDecoder.decode("").equals(fallbackWindow) && isBelowDailyCap(CloudConfig.getDailyCap())) {
            level = 5;
        }

        // Otherwise level 5 is still granted when the hour is in window 5 and today's count is
        // under the daily cap. With the default window {0,24}, at 16:00 no slot matches, so the
        // result is 5 if today's count is below the cap.
        if (level == 0 && isFallbackAllowed(CloudConfig.getDailyCap())) {
            level = 5;
        }

        AssistantLog.debug(tag, StringDecoder.decode("") +
                slotDailyCap + StringDecoder.decode("") + level);
        return level;
    }

    /**
     * 在时间段5内且未达到次数上限时允许
     */
    public static boolean isFallbackAllowed(int dailyCap) {
        // Window 5 falls back to {0, 24}, which covers every hour, when its config is empty or
        // malformed.
        if (isInTimeWindow(5)) {
            return isBelowDailyCap(dailyCap);
        }
        return false;
    }

    public static boolean isDifferentDay(long currentTime, long lastTime) {
        // A zero last time means nothing has been recorded yet, so it counts as a new day.
        if (lastTime == 0) {
            return true;
        }

        // Both times are formatted with one pattern in the default time zone and compared as
        // strings, so what counts as a different day depends only on that pattern.
        SimpleDateFormat sf = new SimpleDateFormat(StringDecoder.decode(""));
        String newDate = sf.format(new Date(currentTime));
        String oldDate = sf.format(new Date(lastTime));

        return !newDate.equals(oldDate);
    }

    public static boolean isEnvironmentReady() {
        // Reports sample code 14 when the feature switch is off.
        if (!FeatureSwitch.isEnabled()) {
            SampledReport.report(14);
            return false;
        }
        return true;
    }

    public static boolean isBelowDailyCap(int cap) {
        // The comparison is strict: with cap 3 the request is refused once the count reaches 3,
        // and cap 0 refuses everything.
        return StatsPrefs.getInstance().getTodayCount() < cap;
    }

    public static void preloadAd() {
        String placementId;
        // Ad unit type 1 selects one placement constant; any other value, including 0, selects the
        // other.
        if (CloudConfig.getAdUnitType() == 1) {
            placementId = O00000o0_2.O000000o_2.O00000oo;
        } else {
            placementId = O00000o0_2.O000000o_2.O000OO;
        }

        AdEventLogger.report(placementId, (byte) 13, (byte) 3,
                (byte) 1, (byte) 2, 0, 0, "");

        // isRecentlyRequested compares against the request time stamped here, so canRequestAd
        // refuses for 10 seconds after each preload.
        StatsPrefs.getInstance().markRequestTime();
        final long startTime = System.currentTimeMillis();
        final String finalPlacementId = placementId;
        O00000o_2.O000000o().O000000o(placementId, new O0000o0() {
            @Override
            public void O000000o() {
                long cost = System.currentTimeMillis() - startTime;
                // A negative cost, as when the system clock is moved back during the request, is
                // reported as 0.
                if (startTime == 0 || cost < 0) {
                    cost = 0;
                }
                // 上报广告接口请求完成
                AdEventLogger.report(finalPlacementId, (byte) 13,
                        (byte) 3, (byte) 2,
                        (byte) 2, (int) cost, 0, "");
            }

            @Override
            public void O000000o(O0000Oo error) {
                // A null error is dropped without any report.
                if (error == null) {
                    return;
                }
                // 上报广告请求失败
                AdEventLogger.report(finalPlacementId, (byte) 13,
                        (byte) 3, (byte) 3,
                        (byte) 2, 0, error.O000000o(), "");
            }
        });
    }

    /**
     * 弹出页显示条件：
     * 1) 云端开关打开，且距上次请求超过10秒
     * 2) 固定时间内没有弹出窗口才允许弹出
     * 3) 同一热点在限定时间内不允许再次弹出
     * 4) 如果当前在横屏环境下不允许弹出
     * 5) 屏幕关闭不允许弹出
     */
    public static boolean canRequestAd() {

        // 获取云端开关
        if (!CloudConfig.isWifiPopupEnabled()) {
            AssistantLog.warn(tag, StringDecoder.decode(""));
            return false;
        }

        // now is read once and reused for both interval checks below.
        long now = System.currentTimeMillis();
        if (isRecentlyRequested()) {
            return false;
        }
        // 固定时间内保护期限
        if (now - StatsPrefs.getInstance().getLastWifiPopupTime() < CloudConfig.getWifiPopupIntervalMinutes() * 60 * 1000) {
            // Reached when fewer than the configured minutes have passed since the last Wi-Fi
            // popup; an interval of 30 gives 30 * 60 * 1000 = 1,800,000 ms.
            AssistantLog.warn(tag, StringDecoder.decode(""));
            return false;
        }

        // 3) 相同热点频率保护期限
        String currentSsid = NetworkUtils2.getSsid(BaseApplication.getContext());
        // A null or empty SSID skips the per-hotspot check, as does a null map or an SSID with no
        // recorded time.
        if (!TextUtils.isEmpty(currentSsid)) {
           HashMap<String, Long> wifiShowTimes = StatsPrefs.getInstance().getWifiShowTimes();
            if (null != wifiShowTimes) {
                Long lastShowTimePerSsid = wifiShowTimes.get(currentSsid);
                // Hours are converted to milliseconds, so 24 hours gives 86,400,000 ms; a popup on
                // this SSID within that span blocks the request.
                if (lastShowTimePerSsid != null && now - lastShowTimePerSsid < CloudConfig.getSameWifiIntervalHours() * 60 * 60 * 1000) {
                    AssistantLog.warn(tag, StringDecoder.decode(""));
                    return false;
                }
            }
        }

        // 4）如果当前在横屏环境下不允许弹出
        if (ScreenUtils.isLandscape(BaseApplication.getContext())) {
            AssistantLog.warn(tag, StringDecoder.decode(""));
            return false;
        }

        // 5) 屏幕关闭不允许弹出
        if (!ScreenUtils.isScreenOn(BaseApplication.getContext())) {
            AssistantLog.warn(tag, StringDecoder.decode(""));
            return false;
        }

        // Reached only when every check above passed; none of the checks updates stored state.
        return true;
    }

    /**
     * 控制最终展示广告的逻辑
     */

    public static boolean isFrequencyAllowed(int level) {
        long currentTime = System.currentTimeMillis();
        // The last time is read before any reset, so the interval check below still measures from
        // the previous popup even across midnight.
        long lastTime = StatsPrefs.getInstance().getLastPopupTime();
        if (isDifferentDay(currentTime, lastTime)) {
            // 日期切换重置次数和时间
            StatsPrefs.getInstance().resetCounters();
        }
        // 控制每次弹出的时间间隔
        if (currentTime - lastTime < CloudConfig.getPopupIntervalMinutes() * 60 * 1000) {
            AssistantLog.info(tag, StringDecoder.decode(""));
            // Sample code 103 marks a refusal for the popup interval; 101 below marks a refusal
            // for level 0.
            SampledReport.report(103);
            return false;
        }

        // The interval is checked before the level, so a level 0 call inside the interval reports
        // 103, not 101.
        if (level == 0) {
            AssistantLog.info(tag, StringDecoder.decode(""));
            SampledReport.report(101);
            return false;
        }
        return true;
    }

    public static boolean isRecentlyRequested() {
        long lastRequested = StatsPrefs.getInstance().getLastRequestTime();
        long currentTime = System.currentTimeMillis();

        // Fixed 10-second throttle; a stored request time of 0 passes.
        return currentTime - lastRequested < 10 * 1000;
    }

    /**
     * Each slot pairs a window number with its own counter, and all four are measured against the
     * same slot cap passed from resolveAdLevel.
     */
    private static boolean isMorningUnderCap(int cap) {
        return isInTimeWindow(1) && StatsPrefs.getInstance().getMorningCount() < cap;
    }

    private static boolean isEveningUnderCap(int cap) {
        return isInTimeWindow(2) && StatsPrefs.getInstance().getEveningCount() < cap;
    }

    private static boolean isNightUnderCap(int cap) {
        return isInTimeWindow(4) && StatsPrefs.getInstance().getNightCount() < cap;
    }

    private static boolean isAfternoonUnderCap(int cap) {
        return isInTimeWindow(3) && StatsPrefs.getInstance().getAfternoonCount() < cap;
    }

    /**
     * 当前小时是否落在该类型的时间段内
     */
    private static boolean isInTimeWindow(int level) {
        int[] window = getTimeWindow(level);
        if (null == window) {
            return false;
        }
        // HOUR_OF_DAY runs from 0 to 23 and both ends are inclusive, so {17, 24} matches hours 17
        // to 23 and {0, 4} matches hours 0 to 4.
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        AssistantLog.debug(tag, StringDecoder.decode("") + currentHour + StringDecoder.decode("") + window[0] + StringDecoder.decode("") + window[1]);

        if (currentHour >= window[0] && currentHour <= window[1]) {
            return true;
        }

        return false;
    }

    /**
     * Built-in windows used when the cloud value for a level is empty or unparsable. Unknown
     * levels give null, which isInTimeWindow treats as outside.
     */
    private static int[] getDefaultTimeWindow(int level) {
        AssistantLog.debug(tag, StringDecoder.decode("") + level);
        if (level == 1) {
            return new int[]{4, 10};
        }

        if (level == 2) {
            return new int[]{17, 24};
        }

        if (level == 4) {
            return new int[]{0, 4};
        }

        if (level == 3) {
            return new int[]{11, 15};
        }

        if (level == 5) {
            return new int[]{0, 24};
        }
        return null;
    }

    private static int[] getTimeWindow(int level) {
        String asTimeWindow = null;

        if (level == 1) {
            asTimeWindow = CloudConfig.getMorningWindow();
        } else if (level == 2) {
            asTimeWindow = CloudConfig.getEveningWindow();
        } else if (level == 4) {
            asTimeWindow = CloudConfig.getNightWindow();
        } else if (level == 3) {
            asTimeWindow = CloudConfig.getAfternoonWindow();
        } else if (level == 5) {
            asTimeWindow = CloudConfig.getFallbackWindow();
        }

        // An empty or null config string uses the default window for the level.
        if (TextUtils.isEmpty(asTimeWindow)) {
            return getDefaultTimeWindow(level);
        }

        String splitter = StringDecoder.decode("");
        // String.split treats the splitter as a regular expression, and any result other than
        // exactly two parts falls back to the default.
        String[] times = asTimeWindow.split(splitter);

        if (times.length != 2) {
            AssistantLog.info(tag, StringDecoder.decode(""));
            return getDefaultTimeWindow(level);
        }

        int timeSpan1 = 0;
        int timeSpan2 = 0;
        try {
            // A non-numeric part, including one with surrounding spaces, throws
            // NumberFormatException and falls back to the default.
            timeSpan1 = Integer.parseInt(times[0]);
            timeSpan2 = Integer.parseInt(times[1]);
            AssistantLog.debug(tag, StringDecoder.decode("") + timeSpan1 + StringDecoder.decode("") + timeSpan2);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            return getDefaultTimeWindow(level);
        }

        // 保证返回的区间从小到大
        if (timeSpan1 <= timeSpan2) {
            // Swapping on equal or ascending input and then returning {timeSpan2, timeSpan1} gives
            // {min, max} in both cases: parts 20 and 8 give {8, 20}, and so do 8 and 20.
            int tmp = timeSpan1;
            timeSpan1 = timeSpan2;
            timeSpan2 = tmp;
        }

        return new int[]{timeSpan2, timeSpan1};
    }

}
