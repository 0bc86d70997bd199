/*
 * Builds one launch record as a single string and sends it with KinfocClient.report. reportLaunch
 * appends decoded separators and values in a fixed order: time in seconds, a wifi flag, OS info,
 * ad code, total RAM, country, a default-language flag, the caller's fromCode and four constant
 * values. The private helpers each give one value and do not throw on locale errors.
 */
package com.special.home.stats;

import com.cmcm.ad.config.channel.AdChannelHelper;
import com.special.base.application.BaseApplication;
import com.special.common.constants.CommonConstants;
import com.special.home.HomeStrings;
import com.special.kinfoc.KinfocClient;
import com.special.utils.ChannelUtils;
import com.special.utils.DimenUtils;

import java.util.Locale;

/**
 * 启动信息上报.
 */

public class AppInfoReporter {

    /**
     * 拼接各字段并上报.
     * @param fromCode 来源代码
     */
    public static void reportLaunch(int fromCode) {
        // The record starts with the time in seconds; for example, 12345 ms becomes 12 through
        // integer division.
        String logData = HomeStrings.decode("")
                + System.currentTimeMillis() / 1000L;

        // Wifi is sent as 1 when connected and 0 otherwise.
        final int intWifi = ChannelUtils.isWifi() ? 1 : 0;
        logData += HomeStrings.decode("");
        logData += intWifi;

        logData += HomeStrings.decode("");
        logData += getOsInfo();

        logData += HomeStrings.decode("");
        logData += getAdCode();

        logData += HomeStrings.decode("");
        logData += getTotalMemory();

        logData += HomeStrings.decode("");
        logData += getCountry();

        logData += HomeStrings.decode("");
        logData += (isDefaultLanguage() ? 1 : 0);

        logData += HomeStrings.decode("");
        logData += fromCode;

        logData += HomeStrings.decode("");
        // The last values are fixed: 0, 0, 10 and 0, each after its own decoded separator.
        logData += 0;

        logData += HomeStrings.decode("");
        logData += 0;
        logData += HomeStrings.decode("");
        logData += 10;
        logData += HomeStrings.decode("");
        logData += (0);
        logData += HomeStrings.decode("");
        logData += (0);

        // The finished string is sent under a decoded report name.
        KinfocClient.report(HomeStrings.decode(""), logData, true);
    }

    /**
     * 获取Ram大小信息.
     * @return Total Ram size.
     */
    private static String getTotalMemory() {
        String memorySize = String.valueOf(
                DimenUtils.getTotalRam(BaseApplication.getContext())
        );

        // Text longer than 20 characters is cut to its first 19.
        if (memorySize.length() > 20) {
            memorySize = memorySize.substring(0, 19);
        }

        return memorySize;
    }

    /**
     * 获取Adcode.
     * @return AdCode.
     */
    private static int getAdCode() {
        int adCode = AdChannelHelper.getAdCode(BaseApplication.getContext());
        if (adCode == 0) {
            adCode = 0x40; // default: 64.
        }
        return adCode;
    }

    /**
     * 获取osinfo.
     * @return osinfo.
     */
    private static String getOsInfo() {
        // OS name and version are joined by a decoded separator.
        return DimenUtils.getOsName(BaseApplication.getContext())
                + HomeStrings.decode("")
                + DimenUtils.getOsVersion(BaseApplication.getContext());
    }

    /**
     * 获取国家ID.
     * @return localed ID.
     */
    private static String getCountry() {
        String country = "";

        try {
            // If reading the locale throws, country stays empty, so only the DEFAULT_LANGUAGE
            // prefix is returned.
            country = Locale.getDefault().getCountry();
        } catch (Exception ignored) { }

        if (country != null) {
            return CommonConstants.DEFAULT_LANGUAGE + country;
        }

        return CommonConstants.DEFAULT_LANGUAGE;
    }

    /**
     * 是否默认Locale.
     * @return is default.
     */
    private static boolean isDefaultLanguage() {
        String localeStr = null;

        try {
            localeStr = Locale.getDefault().getLanguage();
        } catch (Exception ignored) {
        }

        // equalsIgnoreCase returns false for null, so a failed locale read counts as not the
        // default language.
        return CommonConstants.DEFAULT_LANGUAGE.equalsIgnoreCase(localeStr);
    }

}
