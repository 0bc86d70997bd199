/*
 * Reads the locker's remotely tunable settings from the cloud config, each getter looking up one
 * key within a section and passing a fallback value. Section and key names are decrypted once
 * through LockerCipher as the class loads, so every getter reuses the same strings.
 * isWithinShowLimit combines a per-channel interval from the cloud with the last shown time kept
 * in AppSettings to decide whether enough minutes have passed.
 */
package com.special.locker.config;

import android.os.SystemClock;

import com.cmcm.ad.base.util.log.AdLog;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigHelper;
import com.special.common.util.ChannelHelper;
import com.special.common.settings.AppSettings;
import com.special.locker.LockerCipher;
import com.special.utils.DebugLog;

public class LockerConfig {
    /**
     * Static initialisers run in order at class load, so LockerCipher must work before any getter
     * here is first called.
     */
    private static final String logTag=LockerCipher.decrypt("");
    public static final String section=LockerCipher.decrypt("");
    public static final String collectEnabledKey=LockerCipher.decrypt("");
    public static final String serverUrlKey=LockerCipher.decrypt("");
    public static final String minIntervalKey=LockerCipher.decrypt("");
    public static final String intervalKey=LockerCipher.decrypt("");
    public static final String retryKey=LockerCipher.decrypt("");
    public static final String batchKey=LockerCipher.decrypt("");
    public static final String disabledKey=LockerCipher.decrypt("");
    public static final String thresholdKey=LockerCipher.decrypt("");

    public static final String featureSection=LockerCipher.decrypt("");
    public static final String uploadKey=LockerCipher.decrypt("");
    public static final String foregroundIntervalKey=LockerCipher.decrypt("");
    public static final String backgroundIntervalKey=LockerCipher.decrypt("");

    public static final String reserveKey=LockerCipher.decrypt("");
    public static final String maxBatchKey=LockerCipher.decrypt("");
    public static final String sampleKey=LockerCipher.decrypt("");

    public static final String backgroundCountKey=LockerCipher.decrypt("");
    public static final String foregroundCountKey=LockerCipher.decrypt("");
    public static final String alternateSection=LockerCipher.decrypt("");

    public static int getIntervalMinutes(){
        // Interval in minutes, with 5 passed as the fallback.
        return CloudConfigHelper.getIntValue(1,section,intervalKey,5);
    }
    public static int getRetryCount(){
        return CloudConfigHelper.getIntValue(1,section,retryKey,3);
    }
    public  static int getAdShowGapSeconds(){
        // Reads batchKey in the main section, with 3 as the fallback.
        return CloudConfigHelper.getIntValue(1,section,batchKey,3);
    }

    /**
     * 远程开关-上传控制
     */
    public static boolean isUploadAllowed(){
        return CloudConfigHelper.getBooleanValue(1,featureSection,uploadKey,false);
    }

    public static boolean isSettingsButtonOn(){
        // Reads foregroundIntervalKey; the fallback true keeps the button on when nothing is
        // configured.
        boolean enabled=CloudConfigHelper.getBooleanValue(1,section,foregroundIntervalKey,true);
        DebugLog.debug(LockerCipher.decrypt(""),LockerCipher.decrypt("")+LockerCipher.decrypt(enabled?"":""));
        return enabled;
    }

    public static int getLockTheme(){
        // the lock window's theme, from the cloud
        int theme = CloudConfigHelper.getIntValue(1, section, backgroundIntervalKey, 1);
        DebugLog.debug(LockerCipher.decrypt(""), LockerCipher.decrypt("") + theme);
        return theme;
    }

    public static int getMaxBatchSize(){
        // Unlike the other getters, the section here is the string decrypted as maxBatchKey and
        // the key is sampleKey.
        return CloudConfigHelper.getIntValue(1,maxBatchKey,sampleKey,500);
    }

    public static boolean isCloudSwitchOn(){
        return CloudConfigHelper.getBooleanValue(1,section,collectEnabledKey,true);
    }

    public static int getAdIntervalSeconds(){
        int min=CloudConfigHelper.getIntValue(1,section,minIntervalKey,10);
        // Values below 1 are replaced: a cloud value of 0 or -3 yields 10, while 15 passes through
        // as 15.
        return  min<1?10:min;
    }

    public static boolean isDisabled(){
        // Only a value other than 1 means disabled, so the fallback of 1 leaves the feature on,
        // while 0 or 2 both turn it off.
        return CloudConfigHelper.getIntValue(1,section,disabledKey,1)!=1;
    }

    private static int getMainChannelInterval(){
        return CloudConfigHelper.getIntValue(1,section,foregroundCountKey,0);
    }
    private static int getOtherChannelInterval(){
        return CloudConfigHelper.getIntValue(1,section,alternateSection,0);
    }

    public static boolean isWithinShowLimit(){
        int interval;
        // Main and other channels each read their own key, both with a fallback of 0, which
        // switches the limit off below.
        if (ChannelHelper.isMainChannel()) {
            interval = getMainChannelInterval();
            AdLog.debug(logTag, LockerCipher.decrypt(""));
        } else {
            interval = getOtherChannelInterval();
            AdLog.debug(logTag, LockerCipher.decrypt(""));
        }
        // 间隔不大于0时，不拦截上传
        if (interval <= 0) {
            return true;
        }
        final AppSettings appSettings = AppSettings.getInstance();
        long lastUpload = appSettings.getLastShownTime();
        AdLog.debug(logTag, LockerCipher.decrypt("") + interval + LockerCipher.decrypt("")
                + SystemClock.elapsedRealtime() + LockerCipher.decrypt("") + lastUpload);
        // Subtracts the stored time from current wall-clock milliseconds: for interval 5 the gap
        // must exceed 300000 ms, so a last show 4 minutes ago gives false and one 6 minutes ago
        // gives true.
        if (System.currentTimeMillis() - lastUpload > interval * 60 * 1000) {
            return true;
        }
        AdLog.debug(logTag, LockerCipher.decrypt(""));
        return false;
    }


}
