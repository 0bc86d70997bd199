/*
 * Forwards every call to DebugLog unchanged. Tagged calls keep the caller's tag, while the
 * untagged error and log use the fixed tag Logger, so their lines filter apart from DebugLog's own
 * untagged ones. debug, log and logWithTag log at debug level, info at info, warn at warning and
 * error at error.
 */
package com.special.utils;

/** Another name of {@link DebugLog}, which many callers use, some beside DebugLog itself. */
public class Logger {
    public static void e(String tag, String msg) {
        DebugLog.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        DebugLog.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        DebugLog.d(tag, msg);
    }

    private static final String TAG = "Logger";

    public static void debug(String tag, String msg) {
        DebugLog.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        DebugLog.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        DebugLog.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        DebugLog.e(tag, msg);
    }

    public static void error(String msg) {
        DebugLog.e(TAG, msg);
    }

    public static void log(String tag, String msg) {
        DebugLog.d(tag, msg);
    }

    public static void log(String msg) {
        DebugLog.d(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        DebugLog.d(tag, msg);
    }
}
