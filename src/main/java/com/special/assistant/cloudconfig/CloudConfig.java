/*
 * Reads remote configuration values through CloudConfigReader. Each public getter names a section
 * and a key from the string constants decoded at class load, and passes a default argument. The
 * getters keep no state of their own and can be called in any order. Most pass 1 as the reader's
 * first argument, while the two wallpaper-card getters pass 9. Beyond plain lookups,
 * isValueAllowed checks a number against a configured list, and isCooldownElapsed combines a
 * channel-dependent cooldown setting with the last-shown timestamp kept in AppSettings.
 */
package com.special.assistant.cloudconfig;

import android.os.SystemClock;
import android.text.TextUtils;

import com.cmcm.ad.AdConstants;
import com.special.assistant.StringDecoder;
import com.special.assistant.index.EncodedStrings;
import com.special.assistant.rules.AssistantLog;
import com.special.common.settings.AppSettings;
import com.special.common.util.ChannelHelper;

import java.util.regex.Pattern;

public class CloudConfig {

    /**
     * Tag for the log lines written by isValueAllowed and isCooldownElapsed.
     */
    public static final String logTag = StringDecoder.decode("");
    public static final String defaultKey = StringDecoder.decode("");
    public static final String enabledKey = StringDecoder.decode("");

    /**
     * These key and section names are decoded once during static initialization. The same key can
     * appear under several sections as separate settings; for example, langKey is read under both
     * sectionB and sectionMain with different defaults.
     */
    private static final String retryKey = StringDecoder.decode("");
    private static final String batchKey = StringDecoder.decode("");
    private static final String cacheKey = StringDecoder.decode("");
    private static final String configKey = StringDecoder.decode("");
    private static final String regionKey = StringDecoder.decode("");
    private static final String langKey = StringDecoder.decode("");
    private static final String pollKey = StringDecoder.decode("");
    private static final String testKey = StringDecoder.decode("");
    public static final String debugKey = StringDecoder.decode("");
    /**
     * This section is shared by the popup, cap, time-window and cooldown getters. A key read here
     * and also under another section, such as localLimitKey or localCountKey, names two
     * independent values.
     */
    private static final String sectionMain = StringDecoder.decode("");
    private static final String sectionSecondary = StringDecoder.decode("");
    public static final String reportKey = StringDecoder.decode("");
    private static final String priorityKey = StringDecoder.decode("");
    private static final String sectionB = StringDecoder.decode("");
    public static final String adKey = StringDecoder.decode("");
    private static final String delayKey = StringDecoder.decode("");
    private static final String expireKey = StringDecoder.decode("");
    private static final String startupKey = StringDecoder.decode("");
    private static final String launchKey = StringDecoder.decode("");
    private static final String timeoutKey = StringDecoder.decode("");
    private static final String fallbackKey = StringDecoder.decode("");
    private static final String batchSizeKey = StringDecoder.decode("");
    private static final String maxCountKey = StringDecoder.decode("");
    private static final String preloadKey = StringDecoder.decode("");
    private static final String sectionG = StringDecoder.decode("");
    private static final String windowKey = StringDecoder.decode("");
    private static final String tagKey = StringDecoder.decode("");
    private static final String ttlKey = StringDecoder.decode("");
    private static final String valueKey = StringDecoder.decode("");
    private static final String serverKey = StringDecoder.decode("");
    public static final String unusedKeyB = StringDecoder.decode("");
    private static final String cacheEnabledKey = StringDecoder.decode("");
    private static final String sectionD = StringDecoder.decode("");
    private static final String hostKey = StringDecoder.decode("");
    private static final String portKey = StringDecoder.decode("");
    private static final String pathKey = StringDecoder.decode("");
    private static final String sampleRateKey = StringDecoder.decode("");
    private static final String maxTasksKey = StringDecoder.decode("");
    private static final String localLimitKey = StringDecoder.decode("");
    private static final String localCountKey = StringDecoder.decode("");
    private static final String fallbackHostKey = StringDecoder.decode("");
    private static final String schemeKey = StringDecoder.decode("");
    private static final String sectionC = StringDecoder.decode("");
    private static final String sessionKey = StringDecoder.decode("");
    private static final String tokenKey = StringDecoder.decode("");
    private static final String userKey = StringDecoder.decode("");
    private static final String intervalKey = StringDecoder.decode("");
    private static final String retryCountKey = StringDecoder.decode("");
    private static final String chunkKey = StringDecoder.decode("");
    private static final String sectionE = StringDecoder.decode("");
    private static final String timeoutMsKey = StringDecoder.decode("");
    private static final String maxSizeKey = StringDecoder.decode("");
    private static final String minSizeKey = StringDecoder.decode("");
    private static final String defaultUrlKey = StringDecoder.decode("");
    private static final String prefixKey = StringDecoder.decode("");
    private static final String suffixKey = StringDecoder.decode("");
    private static final String thresholdKey = StringDecoder.decode("");
    private static final String sectionI = StringDecoder.decode("");
    private static final String versionKey = StringDecoder.decode("");
    private static final String idKey = StringDecoder.decode("");
    private static final String nameKey = StringDecoder.decode("");
    private static final String modeKey = StringDecoder.decode("");
    private static final String baseKey = StringDecoder.decode("");
    private static final String connectTimeoutKey = StringDecoder.decode("");
    private static final String sectionF = StringDecoder.decode("");
    private static final String enableKey = StringDecoder.decode("");
    private static final String countKey = StringDecoder.decode("");
    private static final String sectionG2 = StringDecoder.decode("");
    private static final String delayFirstKey = StringDecoder.decode("");
    private static final String delaySecondKey = StringDecoder.decode("");
    private static final String sectionH = StringDecoder.decode("");
    private static final String limitKey = StringDecoder.decode("");
    private static final String maxDisplayKey = StringDecoder.decode("");
    public static final String appKey = StringDecoder.decode("");
    public static final String channelKey = StringDecoder.decode("");

    /**
     * Copied from AdConstants.Ids.SDK_ID when the class is initialized.
     */
    private static final String adSdkId = AdConstants.Ids.SDK_ID;

    /**
     * Reads preloadKey in sectionMain with a default of true.
     */
    public static boolean isServiceEnabled() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getBooleanValue(1, sectionMain, preloadKey, true);
    }

    /**
     * The value comes from maxCountKey in sectionMain, with a default of 30; nothing here converts
     * or bounds it.
     */
    public static int getTimeoutSeconds() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionMain, maxCountKey, 30);
    }

    /**
     * The default is the EncodedStrings.data constant, so a fallback returns that payload rather
     * than null or an empty value.
     */
    public static String getRulesJson() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getStringValue(1, sectionSecondary, serverKey, EncodedStrings.data);
    }

    /**
     * Uses testKey as the section name and debugKey as the key, with a default of false.
     */
    public static boolean isSamplingEnabled() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getBooleanValue(1, testKey, debugKey, false);
    }

    /**
     * enabledKey is also read under sectionC by isWifiPopupEnabled; the two flags are read
     * separately and do not affect each other.
     */
    public static boolean isReportEnabled() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getBooleanValue(1, sectionB, enabledKey, true);
    }

    /**
     * Reads the same langKey as getPopupIntervalMinutes, but in sectionB and with a default of 30
     * instead of 10.
     */
    public static int getWifiPopupIntervalMinutes() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionB, langKey, 30);
    }

    public static int getPopupIntervalMinutes() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionMain, langKey, 10);
    }

    /**
     * Reads batchSizeKey in sectionMain with a default of 2.
     */
    public static int getAdUnitType() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionMain, batchSizeKey, 2);
    }

    /**
     * Defaults to 1 for this per-slot cap and to 50 for getDailyCap below, read from timeoutKey
     * and fallbackKey respectively.
     */
    public static int getSlotDailyCap() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionMain, timeoutKey, 1);
    }

    public static int getDailyCap() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionMain, fallbackKey, 50);
    }

    /**
     * Reads startupKey in sectionB with a default of 6.
     */
    public static int getSameWifiIntervalHours() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionB, startupKey, 6);
    }

    /**
     * Uses adKey as the section name and cacheEnabledKey as the key, with a default of true.
     */
    public static boolean isWifiEntryEnabled() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getBooleanValue(1, adKey, cacheEnabledKey, true);
    }

    /**
     * Unlike the other window getters, this passes null as the default, so callers should be
     * prepared for a null string.
     */
    public static String getMorningWindow() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getStringValue(1, sectionMain, valueKey, null);
    }

    public static String getAfternoonWindow() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getStringValue(1, sectionMain, ttlKey, StringDecoder.decode(""));
    }

    public static String getFallbackWindow() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getStringValue(1, sectionMain, tagKey, StringDecoder.decode(""));
    }

    public static String getNightWindow() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getStringValue(1, sectionMain, windowKey, StringDecoder.decode(""));
    }

    public static String getEveningWindow() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getStringValue(1, sectionMain, sectionG, StringDecoder.decode(""));
    }

    public static boolean isWifiPopupEnabled() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getBooleanValue(1, sectionC, enabledKey, true);
    }

    /**
     * The sectionC getters from here to getExpireHours share that section; their defaults are 5,
     * 1, 10, 3 and 24.
     */
    public static int getReplaceInstallIntervalMinutes() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionC, sampleRateKey, 5);
    }

    public static int getPriority() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionC, maxTasksKey, 1);
    }

    public static int getThreadCount() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionC, chunkKey, 10);
    }

    public static int getRetryDelay() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionC, retryCountKey, 3);
    }

    public static int getExpireHours() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionC, intervalKey, 24);
    }

    /**
     * localLimitKey and localCountKey are read here under sectionD with a default of 1, and under
     * sectionMain with a default of 0 by the private cooldown getters.
     */
    public static int getStartupDelay() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionD, localLimitKey, 1);
    }

    public static int getLaunchCount() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionD, localCountKey, 1);
    }

    /**
     * The default of 60000 equals one minute when read as milliseconds.
     */
    public static int getTimeoutMillis() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionE, timeoutMsKey, 60000);
    }

    /**
     * Passes the defaultUrlKey constant itself as the default value for maxSizeKey in sectionE.
     */
    public static String getFallbackUrl() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getStringValue(1, sectionE, maxSizeKey, defaultUrlKey);
    }

    /**
     * Reads connectTimeoutKey in sectionI with a default of 3000.
     */
    public static int getAdCheckDelayMillis() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionI, connectTimeoutKey, 3000);
    }

    /**
     * Both wallpaper-card getters read sectionF and pass 9 rather than 1 as the reader's first
     * argument.
     */
    public static boolean isWallpaperCardEnabled() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getBooleanValue(9, sectionF, enableKey, false);
    }

    public static int getWallpaperCardDailyLimit() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(9, sectionF, countKey, 1);
    }

    /**
     * The defaults are 7 here and 13 in the max getter. Nothing here keeps a configured minimum
     * below the configured maximum.
     */
    public static int getMinCheckIntervalHours() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionG2, delayFirstKey, 7);
    }

    public static int getMaxCheckIntervalHours() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionG2, delaySecondKey, 13);
    }

    // Picks a per-type default list, then checks whether the configured list for the type contains the value.
    public static boolean isValueAllowed(int type, String defValue, int value) {
        // Types 1, 2, 3, 5 and 8 replace the caller's defValue with a built-in list. Any other
        // type keeps the defValue that was passed in.
        switch (type) {
            case 1: defValue = StringDecoder.decode(""); break;
            case 2: defValue = StringDecoder.decode(""); break;
            case 3: defValue = StringDecoder.decode(""); break;
            case 5: defValue = StringDecoder.decode(""); break;
            case 8: defValue = StringDecoder.decode(""); break;
            default: break;
        }
        // The key is prefixKey with the type number appended, so type 3 reads prefixKey followed
        // by "3" in sectionE.
        String raw = com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getStringValue(1, sectionE, prefixKey + type, defValue);
        // The lookarounds require value to stand as a whole run of digits. For value 5, the list
        // "1,5,12" matches, while "15,25" does not, because each 5 touches another digit. An empty
        // or null list fails the check, and the type and value are logged.
        if (TextUtils.isEmpty(raw) || !Pattern.compile("(?<!\\d)" + value + "(?!\\d)").matcher(raw).find()) {
            AssistantLog.log(logTag, StringDecoder.decode("") + type + StringDecoder.decode("") + value);
            return false;
        }
        return true;
    }

    /**
     * Cooldown for the main channel; its default of 0 turns the cooldown off.
     */
    private static int getChannelCooldownMinutes() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionMain, localLimitKey, 0);
    }

    private static int getCooldownMinutes() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionMain, localCountKey, 0);
    }

    // True when no cooldown (in minutes) is configured or it has passed since the stored timestamp.
    public static boolean isCooldownElapsed() {
        int minutes;
        // The main channel reads localLimitKey and other channels read localCountKey, both under
        // sectionMain with a default of 0.
        if (ChannelHelper.isMainChannel()) {
            minutes = getChannelCooldownMinutes();
            com.cmcm.ad.common.util.log.AdLog.log(logTag, StringDecoder.decode(""));
        } else {
            minutes = getCooldownMinutes();
            com.cmcm.ad.common.util.log.AdLog.log(logTag, StringDecoder.decode(""));
        }
        // Zero or a negative value means no cooldown, so the stored timestamp is never consulted.
        if (minutes <= 0) return true;

        // The last-shown time from AppSettings is compared against wall-clock time below.
        long lastTime = AppSettings.getInstance().getLastShownTime();
        com.cmcm.ad.common.util.log.AdLog.log(logTag,
                StringDecoder.decode("") + minutes +
                        StringDecoder.decode("") + SystemClock.elapsedRealtime() +
                        StringDecoder.decode("") + lastTime);

        // The gap in wall-clock time is compared with the cooldown in milliseconds. For 30 minutes
        // the limit is 30 × 60 × 1000 = 1,800,000 ms, and a gap of exactly that length still
        // returns false because the test is strict.
        if (System.currentTimeMillis() - lastTime > minutes * 60 * 1000) {
            return true;
        }
        com.cmcm.ad.common.util.log.AdLog.log(logTag,
                StringDecoder.decode(""));
        return false;
    }

    /**
     * Reads maxDisplayKey in sectionH with a default of 5.
     */
    public static int getMaxDisplayCount() {
        return com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader.getIntValue(1, sectionH, maxDisplayKey, 5);
    }
}
