/*
 * Reads two switches from the "install_page" section of the cloud config, passing 1 as the first
 * argument. The countdown defaults to on and direct launch defaults to off.
 */
package com.special.common.config;

import com.ijinshan.cloudconfig.deepcloudconfig.O00000o0;

/** The cloud switches of the install page: its countdown, and whether a tap starts the assistant at once. */
public class FeatureGate {
    private static final String SECTION = "install_page";

    public static boolean isCountdownEnabled() {
        return O00000o0.getBooleanValue(1, SECTION, "countdown", true);
    }

    public static boolean isDirectLaunchEnabled() {
        return O00000o0.getBooleanValue(1, SECTION, "direct_launch", false);
    }
}
