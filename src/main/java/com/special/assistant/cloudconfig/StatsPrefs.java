/*
 * Stores display and scheduling statistics in preferences through the PreferenceBase accessors,
 * behind one shared instance created by a SingletonHolder. Most members are getter and setter
 * pairs over a single key, with timestamps and counts defaulting to 0 and the flag to false. Five
 * daily display counters are raised by read-then-write increments and zeroed together by
 * resetCounters. Per-Wi-Fi show times are kept as one JSON string that is encoded and decoded with
 * Gson.
 */
package com.special.assistant.cloudconfig;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.special.assistant.StringDecoder;
import com.special.common.preference.PreferenceBase;
import com.special.utils.SingletonHolder;

import java.util.HashMap;

/**
 * 统计数据存储
 */
public class StatsPrefs extends PreferenceBase {

    /**
     * Private, so callers can only reach the instance that the holder below creates.
     */
    private StatsPrefs() {
    }

    public static StatsPrefs getInstance() {
        return instance.get();
    }

    private static final SingletonHolder<StatsPrefs> instance
            = new SingletonHolder<StatsPrefs>() {
        @Override
        protected StatsPrefs create() {
            return new StatsPrefs();
        }
    };

    private static final String lastSyncTime = StringDecoder.decode("");
    private static final String startTime = StringDecoder.decode("");
    /**
     * Despite its name, this key holds the morning display count; the four keys after it hold the
     * evening, night, afternoon and all-day counts, in that order.
     */
    private static final String launchCount = StringDecoder.decode("");
    private static final String crashCount = StringDecoder.decode("");
    private static final String exitCount = StringDecoder.decode("");
    private static final String resumeCount = StringDecoder.decode("");
    private static final String pauseCount = StringDecoder.decode("");
    private static final String updateTime = StringDecoder.decode("");
    private static final String lastCheckTimeKey = StringDecoder.decode("");
    private static final String lastCheckTime = StringDecoder.decode("");
    private static final String lastShowTime = StringDecoder.decode("");
    private static final String eventTimesJson = StringDecoder.decode("");
    private static final String enabled = StringDecoder.decode("");
    private static final String lastReportTime = StringDecoder.decode("");
    private static final String lastRemindTime = StringDecoder.decode("");
    private static final String retryCount = StringDecoder.decode("");
    private static final String nextCheckTime = StringDecoder.decode("");
    private static final String lastAdTime = StringDecoder.decode("");
    private static final String lastPromptTime = StringDecoder.decode("");

    /**
     * 开始时间
     */
    public void setStartTime(long startTime) {
        putLong(StatsPrefs.startTime, startTime);
    }

    public void markRequestTime() {
        putLong(lastSyncTime, System.currentTimeMillis());
    }

    public long getLastRequestTime() {
        // Returns 0 before the first markRequestTime, so a "now minus last" interval check reads
        // as long overdue.
        return getLong(lastSyncTime, 0L);
    }

    /**
     * 早间时段今日的展示次数
     */
    public void incrementMorningCount() {
        // An unset count reads as 0, so the first call stores 1.
        int newValue = getInt(launchCount, 0) + 1;
        putInt(launchCount, newValue);
    }

    public int getMorningCount() {
        return getInt(launchCount, 0);
    }

    /**
     * 晚间时段今日的展示次数
     */
    public void incrementEveningCount() {
        int newValue = getInt(crashCount, 0) + 1;
        putInt(crashCount, newValue);
    }

    /**
     * 夜间时段今日的展示次数
     */
    public void incrementNightCount() {
        int newValue = getInt(exitCount, 0) + 1;
        putInt(exitCount, newValue);
    }

    /**
     * 午后时段今日的展示次数
     */
    public void incrementAfternoonCount() {
        int newValue = getInt(resumeCount, 0) + 1;
        putInt(resumeCount, newValue);
    }

    /**
     * 今日各时段合计的展示次数
     */
    public void incrementTodayCount() {
        // Kept as its own counter rather than summed from the four time-slot counters, so it
        // equals their total only if callers raise it alongside them.
        int newValue = getInt(pauseCount, 0) + 1;
        putInt(pauseCount, newValue);
    }

    /**
     * 晚间时段今日的展示次数
     */
    public int getEveningCount() {
        return getInt(crashCount, 0);
    }

    public int getNightCount() {
        return getInt(exitCount, 0);
    }

    public int getAfternoonCount() {
        return getInt(resumeCount, 0);
    }

    public int getTodayCount() {
        return getInt(pauseCount, 0);
    }


    public void markCheckTime() {
        putLong(lastCheckTime, System.currentTimeMillis());
    }

    public long getLastCheckTime() {
        return getLong(lastCheckTime, 0L);
    }

    public void setLastPopupTime(long updateTime) {
        putLong(StatsPrefs.updateTime, updateTime);
    }

    public long getLastPopupTime() {
        return getLong(updateTime, 0L);
    }



    public void setLastWifiPopupTime(long triggerTime) {
        // Uses its own key, separate from the general popup time above, so the two times are
        // tracked independently.
        putLong(lastShowTime, triggerTime);
    }

    public long getLastWifiPopupTime() {
        return getLong(lastShowTime, 0L);
    }

    public void resetCounters() {
        // Zeroes all five display counters together; timestamps, the retry count and the Wi-Fi map
        // are left unchanged.
        putInt(launchCount, 0);
        putInt(crashCount, 0);
        putInt(exitCount, 0);
        putInt(resumeCount, 0);
        putInt(pauseCount, 0);
    }

    public boolean isEnabled(){
        return getBoolean(enabled, false);
    }

    public void setEnabled(boolean enabled) {
        putBoolean(StatsPrefs.enabled, enabled);
    }

    /**
     * 按 Wi-Fi 名称保存其卡片最近一次的展示时间
     */
    public void setWifiShowTimes(HashMap<String, Long> eventTimes){
        // A null map leaves the stored JSON as it was rather than clearing it.
        if (eventTimes == null) return;
        // Gson writes the map as a JSON object keyed by Wi-Fi name, with the times as numbers.
        String json = new Gson().toJson(eventTimes);
        putString(eventTimesJson, json);
    }

    public HashMap<String, Long> getWifiShowTimes(){
        String json = getString(eventTimesJson, "");
        // With no stored JSON, a new empty map is returned that the caller can add to and save
        // back.
        if (TextUtils.isEmpty(json)) return new HashMap<>();
        // The TypeToken keeps the generic map type at runtime; without it Gson would not know to
        // build a HashMap with Long values.
        return new Gson().fromJson(json, new TypeToken<HashMap<String, Long>>(){}.getType());
    }

    public long getLastReportTime() {
        return getLong(lastReportTime, 0L);
    }

    public void setLastReportTime(long time){
        putLong(lastReportTime, time);
    }


    public long getLastRemindTime() {
        return getLong(lastRemindTime, 0L);
    }

    public void setLastRemindTime(long time){
        putLong(lastRemindTime, time);
    }

    /**
     * 重试次数
     */
    public int getRetryCount(){
        return getInt(retryCount, 0);
    }

    public void setRetryCount(int count){
        putInt(retryCount, count);
    }

    public long getNextCheckTime(){
        return getLong(nextCheckTime, 0L);
    }

    public void setNextCheckTime(long time){
        putLong(nextCheckTime, time);

    }

    public void setLastAdTime(long time){
        putLong(lastAdTime, time);

    }

    public long getLastReplaceInstallTime(){
        // Reads the key named lastPromptTime, which holds the replace-install time written by the
        // setter below.
        return getLong(lastPromptTime, 0L);
    }
    public void setLastReplaceInstallTime(long time){
        putLong(lastPromptTime, time);
    }
}
