/*
 * Wraps android.util.Log with two families of calls. Tagged calls take the caller's tag, and
 * untagged ones log under the fixed tag DebugLog. Every message goes through String.valueOf, so a
 * null message is logged as the text null. Many methods are aliases that forward to d, i, w or e
 * at the matching level.
 */
package com.special.utils;

import android.util.Log;

/** The project's log. */
public class DebugLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    private static final String TAG = "DebugLog";

    /** Switches that callers test before a log; off by default. */
    public static boolean DEBUG;
    public static boolean enabled;

    public static void log(String msg) {
        d(TAG, msg);
    }

    /** Logs at an android.util.Log priority. */
    public static void log(String msg, int priority) {
        // priority is one of Log's level constants; Log.WARN, for example, writes at warning level
        // under the DebugLog tag.
        Log.println(priority, TAG, String.valueOf(msg));
    }

    public static void logAt(String msg, int priority) {
        log(msg, priority);
    }

    public static void logMessage(String msg) {
        d(TAG, msg);
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void info(String msg) {
        i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(TAG, msg);
    }

    public static void logStackTrace(StackTraceElement[] trace) {
        for (StackTraceElement element : trace) {
            // Writes one error line per frame, prefixed by a tab and "at" like a printed stack
            // trace; an empty array logs nothing.
            e(TAG, "\tat " + element);
        }
    }

    public static void printStack(StackTraceElement[] trace) {
        logStackTrace(trace);
    }

    /** The text with each line indented, after the title and before the footer where they are given. */
    public static String prettyPrint(String title, String text, String footer, int indent) {
        // For title T, text "a\nb", footer F and indent 2, the result is T, then "  a" and "  b"
        // on their own lines, then F with no final newline.
        StringBuilder sb = new StringBuilder();
        if (title != null) {
            sb.append(title).append('\n');
        }
        StringBuilder pad = new StringBuilder();
        // A zero or negative indent adds no padding.
        for (int i = 0; i < indent; i++) {
            pad.append(' ');
        }
        // A null text prints as null. split drops trailing empty strings, so a trailing newline
        // adds no blank line.
        for (String line : String.valueOf(text).split("\n")) {
            sb.append(pad).append(line).append('\n');
        }
        if (footer != null) {
            sb.append(footer);
        }
        return sb.toString();
    }
}
