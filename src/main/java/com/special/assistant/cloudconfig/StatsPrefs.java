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

    public void updateSyncTime() {
        putLong(lastSyncTime, System.currentTimeMillis());
    }

    public long getLastSyncTime() {
        return getLong(lastSyncTime, 0L);
    }

    /**
     * 程序启动次数
     */
    public void incrementLaunchCount() {
        int newValue = getInt(launchCount, 0) + 1;
        putInt(launchCount, newValue);
    }

    public int getLaunchCount() {
        return getInt(launchCount, 0);
    }

    /**
     * 程序崩溃次数
     */
    public void incrementCrashCount() {
        int newValue = getInt(crashCount, 0) + 1;
        putInt(crashCount, newValue);
    }

    /**
     * 程序退出次数
     */
    public void incrementExitCount() {
        int newValue = getInt(exitCount, 0) + 1;
        putInt(exitCount, newValue);
    }

    /**
     * 程序切到前台次数
     */
    public void incrementResumeCount() {
        int newValue = getInt(resumeCount, 0) + 1;
        putInt(resumeCount, newValue);
    }

    /**
     * 程序切到后台次数
     */
    public void incrementPauseCount() {
        int newValue = getInt(pauseCount, 0) + 1;
        putInt(pauseCount, newValue);
    }

    /**
     * 获得App崩溃次数
     */
    public int getCrashCount() {
        return getInt(crashCount, 0);
    }

    public int getExitCount() {
        return getInt(exitCount, 0);
    }

    public int getResumeCount() {
        return getInt(resumeCount, 0);
    }

    public int getPauseCount() {
        return getInt(pauseCount, 0);
    }


    public void markCheckTime() {
        putLong(lastCheckTime, System.currentTimeMillis());
    }

    public long getLastCheckTime() {
        return getLong(lastCheckTime, 0L);
    }

    public void setUpdateTime(long updateTime) {
        putLong(StatsPrefs.updateTime, updateTime);
    }

    public long getUpdateTime() {
        return getLong(updateTime, 0L);
    }



    public void setLastShowTime(long triggerTime) {
        putLong(lastShowTime, triggerTime);
    }

    public long getLastShowTime() {
        return getLong(lastShowTime, 0L);
    }

    public void resetCounters() {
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
     * 根据事件名称保存事件触发时间
     */
    public void setEventTimes(HashMap<String, Long> eventTimes){
        if (eventTimes == null) return;
        String json = new Gson().toJson(eventTimes);
        putString(eventTimesJson, json);
    }

    public HashMap<String, Long> getEventTimes(){
        String json = getString(eventTimesJson, "");
        if (TextUtils.isEmpty(json)) return new HashMap<>();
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

    public long getLastPromptTime(){
        return getLong(lastPromptTime, 0L);
    }
    public void setLastPromptTime(long time){
        putLong(lastPromptTime, time);
    }
}
