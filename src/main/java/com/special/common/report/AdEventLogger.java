package com.special.common.report;

import com.special.kinfoc.KinfocClient;

/** Reports ad events (request, fill, show, failure) of an ad source to the report sink. */
public class AdEventLogger {
    public static void report(String source, byte action, byte type, byte scene, byte result,
                              int duration, int errorCode, String errorMsg) {
        KinfocClient.report("ad_event", "source=" + source + "&action=" + action + "&type=" + type
                + "&scene=" + scene + "&result=" + result + "&duration=" + duration
                + "&code=" + errorCode + "&msg=" + errorMsg, false);
    }
}
