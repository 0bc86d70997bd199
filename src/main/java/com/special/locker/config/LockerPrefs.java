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
     * Whether the user's lock screen switch is on.
     */
    public boolean isSwitchOn() {
        return getBoolean(firstLaunchKey, true);
    }

    /**
     * Turns the user's lock screen switch on or off.
     */
    public void setSwitchOn(boolean on) {
        putBoolean(firstLaunchKey, on);
    }

    public void recordLockLeftTime(){
        putLong(syncTimeKey, System.currentTimeMillis());
    }

    public long getLockLeftTime() {
        return getLong(syncTimeKey, 0L);
    }

    public long getLastPreloadTime() {
        return getLong(resetTimeKey, 0L);
    }
    public void updatePreloadTime(){
        putLong(resetTimeKey, System.currentTimeMillis());
    }

    /**
     * The time the first timed ad (the head ad of the lock window) was last asked for.
     * @return 时间戳
     */
    public long getLastFirstAdTime() {
        return getLong(checkTimeKey, 0L);
    }

    /**
     * Records the time the first timed ad was asked for.
     * @param time 时间戳
     */
    public void setLastFirstAdTime(long time) {
        putLong(checkTimeKey, time);
    }

    /**
     * The time the second timed ad (the lock window's main ad) was last asked for.
     * @return 时间戳
     */
    public long getLastSecondAdTime() {
        return getLong(uploadTimeKey, 0L);
    }

    /**
     * Records the time the second timed ad was asked for.
     * @param time 时间戳
     */
    public void setLastSecondAdTime(long time) {
        putLong(uploadTimeKey, time);
    }

}
