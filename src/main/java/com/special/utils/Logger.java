package com.special.utils;

/** Another name of {@link DebugLog}, kept where a file imports both. */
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
}
