/*
 * Formats byte counts and times for display, using the US locale so decimals always use a point.
 */
package com.special.widgets.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Sizes and times as the cards show them. */
public class SizeFormatter {
    private static final long MB = 1024 * 1024;

    public static float toMb(long bytes) {
        return bytes / (float) MB;
    }

    /** 512 KB, 12.5 MB, 1.2 GB. */
    public static String formatSize(long bytes) {
        if (bytes < MB) {
            // Integer division truncates, so 1536 bytes shows as 1 KB.
            return String.format(Locale.US, "%d KB", bytes / 1024);
        }
        if (bytes < 1024 * MB) {
            // For example, 13107200 bytes is 12.5 MB.
            return String.format(Locale.US, "%.1f MB", toMb(bytes));
        }
        return String.format(Locale.US, "%.1f GB", toMb(bytes) / 1024);
    }

    /** A time of day, 14:05. */
    public static String format(long time) {
        // Makes a new formatter on each call, since SimpleDateFormat is not thread-safe; times use
        // the device's time zone.
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(time));
    }
}
