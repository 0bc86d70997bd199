/*
 * Every overload ends in the eight-argument report, filling a missing error code with 0 and a
 * missing message with an empty string. Every row therefore carries the same eight fields in the
 * "ad_event" table.
 */
package com.special.common.report;

import com.special.kinfoc.KinfocClient;

/** Reports ad events (request, fill, show, failure) of an ad source to the report sink. */
public class AdEventLogger {
    public static void report(String source, byte action, byte type, byte scene, byte result,
                              int duration, int errorCode, String errorMsg) {
        // For example, source "x", action 1, type 2, scene 3, result 0, duration 150, code 4 and
        // msg "timeout" give
        // source=x&action=1&type=2&scene=3&result=0&duration=150&code=4&msg=timeout.
        KinfocClient.report("ad_event", "source=" + source + "&action=" + action + "&type=" + type
                + "&scene=" + scene + "&result=" + result + "&duration=" + duration
                + "&code=" + errorCode + "&msg=" + errorMsg, false);
    }

    /** A row without an error code or message. */
    public static void report(String source, byte action, byte type, byte scene, byte result, int duration) {
        report(source, action, type, scene, result, duration, 0, "");
    }

    public static void report(String source, byte action, byte type, byte scene, byte result,
                              int duration, int errorCode) {
        report(source, action, type, scene, result, duration, errorCode, "");
    }

    public static void report(String source, byte action, byte type, byte scene, byte result,
                              int duration, String errorMsg) {
        // The message-only overload writes code 0, the same value as a row with no error.
        report(source, action, type, scene, result, duration, 0, errorMsg);
    }
}
