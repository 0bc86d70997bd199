package com.cmcm.ad.base.util.log;

/** Stand-in for the ad SDK's other log name: a thin name on com.cmcm.ad.common.util.log.AdLog. */
public class AdLog extends com.cmcm.ad.common.util.log.AdLog {
    public static void debug(String tag, String message) {
        log(tag, message);
    }
}
