/*
 * Reads two cloud config flags of the one ad_block section, passing false as the default, so
 * nothing is held back until the cloud says otherwise.
 */
package com.special.common.settings;

import com.ijinshan.cloudconfig.deepcloudconfig.O00000o0;

/** Whether the cloud holds the out-of-app scenes and their ads back: for this build (blocked), or for now (restricted). */
public class AdBlockState {
    private static final String SECTION = "ad_block";

    public static boolean isBlocked() {
        return O00000o0.getBooleanValue(1, SECTION, "blocked", false);
    }

    public static boolean isRestricted() {
        return O00000o0.getBooleanValue(1, SECTION, "restricted", false);
    }
}
