/*
 * Reads one boolean from the cloud config through O00000o0 on every call, with true as the
 * fallback; nothing is cached here.
 */
package com.special.feature;

import com.ijinshan.cloudconfig.deepcloudconfig.O00000o0;

/** The global switch of the app's ads and features, from the cloud config (on by default). */
public class FeatureSwitch {
    public static boolean isEnabled() {
        return O00000o0.getBooleanValue(1, "feature", "switch", true);
    }
}
