package com.special.common.util;

/** The build channel's rules. */
public class ChannelHelper {
    /** Whether the splash sends a restarted task straight on; no channel of this build does. */
    public static boolean shouldRelaunch() {
        return false;
    }
}
