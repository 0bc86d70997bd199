/*
 * Combines a flag held only in memory with cloud switches for the home's start ad. shouldShow
 * starts true in every new process, so setShouldShow(false) lasts only until the process ends; the
 * ad's form and retry delay come from flags under startup_ad.
 */
package com.special.common.settings;

import com.ijinshan.cloudconfig.deepcloudconfig.O00000o0;
import com.special.feature.FeatureSwitch;

/** The ad that the home shows when it starts: at most once while the app runs, and only with the app's features. */
public class StartupAdConfig {
    private static boolean shouldShow = true;

    public static boolean isSwitchOn() {
        return FeatureSwitch.isEnabled();
    }

    public static boolean shouldShow() {
        return shouldShow;
    }

    public static void setShouldShow(boolean show) {
        shouldShow = show;
    }

    /** An interstitial instead of the commerce provider's ad; the cloud config decides, off by default. */
    public static boolean isInterstitialMode() {
        return O00000o0.getBooleanValue(9, "startup_ad", "interstitial", false);
    }

    /** A retry after 5 s instead of 10 s. */
    public static boolean isShortDelay() {
        // Defaults to true, so the short delay applies when the cloud sends nothing.
        return O00000o0.getBooleanValue(9, "startup_ad", "short_delay", true);
    }
}
