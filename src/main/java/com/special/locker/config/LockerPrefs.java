package com.special.locker.config;

import com.special.common.preference.PreferenceBase;
import com.special.utils.SingletonHolder;

public class LockerPrefs extends PreferenceBase {

    private static final String firstLaunchKey = com.special.locker.LockerCipher.decrypt("");
    private static final String syncTimeKey = com.special.locker.LockerCipher.decrypt("");
    private static final String resetTimeKey = com.special.locker.LockerCipher.decrypt("");
    private static final String checkTimeKey = com.special.locker.LockerCipher.decrypt("");
    private static final String uploadTimeKey = com.special.locker.LockerCipher.decrypt("");

    private LockerPrefs() {
    }

    public static LockerPrefs getInstance() {
        return instanceHolder.get();
    }

    private final static SingletonHolder<LockerPrefs> instanceHolder
            = new SingletonHolder() {
        protected LockerPrefs create() {return new LockerPrefs();}
    };

    /**
     * 是否首次启动
     */
    public boolean isFirstLaunch() {
        return getBoolean(firstLaunchKey, true);
    }

    /**
     * 设置是否首次启动
     */
    public void setFirstLaunch(boolean isFirstLaunch) {
        putBoolean(firstLaunchKey, isFirstLaunch);
    }

    public void recordSyncTime(){
        putLong(syncTimeKey, System.currentTimeMillis());
    }

    public long getSyncTime() {
        return getLong(syncTimeKey, 0L);
    }

    public long getResetTime() {
        return getLong(resetTimeKey, 0L);
    }
    public void recordResetTime(){
        putLong(resetTimeKey, System.currentTimeMillis());
    }

    /**
     * 获取上一次检查时间
     * @return 时间戳
     */
    public long getCheckTime() {
        return getLong(checkTimeKey, 0L);
    }

    /**
     * 记录检查时间
     * @param time 时间戳
     */
    public void setCheckTime(long time) {
        putLong(checkTimeKey, time);
    }

    /**
     * 获取上一次上报时间
     * @return 时间戳
     */
    public long getUploadTime() {
        return getLong(uploadTimeKey, 0L);
    }

    /**
     * 记录上报时间
     * @param time 时间戳
     */
    public void setUploadTime(long time) {
        putLong(uploadTimeKey, time);
    }

}
