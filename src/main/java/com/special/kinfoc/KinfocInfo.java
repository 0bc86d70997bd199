/*
 * Supplies the values of a kinfoc report header: a session id, app key and device id that callers
 * store through static setters, device facts fetched on demand from ProcessUtils, ChannelUtils,
 * SystemInfo and the Android build, and a fixed build-time string plus reserved fields. All state
 * is static, so every caller in the process shares one copy. The getters return empty strings for
 * the three ids until the matching setter has run.
 */
package com.special.kinfoc;

import android.content.Context;
import android.os.Build;

import com.special.utils.ProcessUtils;
import com.special.utils.ChannelUtils;
import com.special.utils.SystemInfo;

/**
 * kinfoc系统信息
 */
public class KinfocInfo {

    /**
     * Starts empty rather than null, so a report built before setSessionId still gets a non-null
     * string.
     */
    private static String sessionId = "";
    private static String appKey = "";
    private static String deviceId = "";

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * Last write wins and no check is made, so whatever is passed here, null included, is what
     * getSessionId later returns.
     */
    public static void setSessionId(String mSessionId) {
        sessionId = mSessionId;
    }

    public static void setDeviceId(String mDeviceId) {
        deviceId = mDeviceId;
    }

    public static void setAppKey(String mAppKey) {
        appKey = mAppKey;
    }

    /**
     * 网络类型
     */
    public static int getNetworkType(Context mContext) {
        // Queried on each call rather than cached, so the value follows the current connection.
        return ProcessUtils.getNetworkType(mContext);
    }

    /**
     * 取渠道信息
     */
    public static String getChannelName(Context mContext) {
        return ChannelUtils.getChannel(mContext);
    }

    /**
     * SDK版本
     */
    public static int getSdkVersion() {
        // Comes from the running OS, not from the app's target or minimum SDK.
        return Build.VERSION.SDK_INT;
    }

    /**
     * Rom版本信息
     */
    public static String getRomVersion() {
        return SystemInfo.getRomVersion();
    }

    /**
     * 机型
     */
    public static String getModel() {
        return SystemInfo.getModel();
    }

    /**
     * 业务码
     */
    public static String getAppKey() {
        return appKey;
    }

    /**
     * 设备识别号
     */
    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * 预留short
     */
    public static short getReservedShortA() {
        // This and the reserved getters below it return fixed zero or empty values, so their slots
        // in a report always hold defaults.
        return 0;
    }

    /**
     * 预留string
     */
    public static String getReservedStringA() {
        return "";
    }

    /**
     * 预留short
     */
    public static short getReservedShortB() {
        return 0;
    }

    /**
     * 预留byte
     */
    public static byte getReservedByteA() {
        return 0;
    }

    /**
     * 编译时间
     */
    public static String getBuildTime() {
        // A constant set into the source, so it stays the same for the whole life of the process.
        return "20220424182706";
    }

    /**
     * 预留string
     */
    public static String getReservedStringB() {
        return "";
    }

    /**
     * 预留string
     */
    public static String getReservedStringC() {
        return "";
    }

    /**
     * 预留string
     */
    public static String getReservedStringD() {
        return "";
    }

    /**
     * 预留string
     */
    public static String getReservedStringE() {
        return "";
    }

    /**
     * 预留int
     */
    public static int getReservedInt() {
        return 0;
    }

    /**
     * 预留byte
     */
    public static byte getReservedByteB() {
        return 0;
    }

    /**
     * 预留string
     */
    public static String getReservedStringF() {
        return "";
    }

    /**
     * 预留byte
     */
    public static byte getReservedByteC() {
        return 0;
    }

    /**
     * 预留string
     */
    public static String getReservedStringG() {
        return "";
    }

    /**
     * 预留string
     */
    public static String getReservedStringH() {
        return "";
    }

    /**
     * 预留byte
     */
    public static byte getReservedByteD() {
        return 0;
    }

    /**
     * 预留string
     */
    public static String getReservedStringI() {
        return "";
    }
}
