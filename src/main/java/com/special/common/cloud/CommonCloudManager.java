/*
 * Reads switches from the "common_scene" section of the cloud config through O00000o0, passing 1
 * as the first argument on every call. Each public getter names a key and the default used when
 * the config holds no value for it. Some keys are built from a number: ready_, conflict_,
 * card_allowed_ and card_blocked_, each followed by a scene type or card id.
 */
package com.special.common.cloud;

import com.ijinshan.cloudconfig.deepcloudconfig.O00000o0;

/** The cloud switches the out-of-app scenes share, with the defaults the app runs with. */
public class CommonCloudManager {
    private static final String SECTION = "common_scene";

    private static boolean get(String key, boolean def) {
        return O00000o0.getBooleanValue(1, SECTION, key, def);
    }

    private static int get(String key, int def) {
        return O00000o0.getIntValue(1, SECTION, key, def);
    }

    /** Whether the scene ads are loaded ahead of showing. */
    public static boolean isAdPreloadEnabled() {
        return get("ad_preload", true);
    }

    public static boolean isAdEnabled() {
        return get("ad_enabled", true);
    }

    /** Whether no ad is loaded while the device is offline. */
    public static boolean isOfflineAdDisabled() {
        return get("offline_ad_disabled", true);
    }

    /** Whether the result page sits at the bottom of the screen. */
    public static boolean isBottomLayout() {
        return get("bottom_layout", false);
    }

    /** The text of the ad button: 1 the ad's own, 2 "OK", 3 "yes". */
    public static int getAdBtnTextType() {
        // Whatever value the config holds is returned as it is, so callers must handle values
        // other than 1 to 3.
        return get("ad_btn_text_type", 1);
    }

    public static boolean isAutoCloseEnabled() {
        return get("auto_close", false);
    }

    public static int getAutoCloseDelaySeconds() {
        // The delay is in seconds, 5 when the config holds none.
        return get("auto_close_delay", 5);
    }

    /** Whether the cloud config of a scene type has come in. */
    public static boolean isAdLoaded(int type) {
        // The key joins the prefix and the type: type 5 reads "ready_5", which is true when
        // absent.
        return get("ready_" + type, true);
    }

    /** Whether the cloud holds a scene type back for another one. */
    public static boolean hasAdConflict(int type) {
        return get("conflict_" + type, false);
    }

    public static boolean isCloudAllowed(int cardId) {
        return get("card_allowed_" + cardId, true);
    }

    public static boolean isCloudBlocked(int cardId) {
        // This key is read independently of card_allowed_, with the opposite default, so the
        // config can set both to true.
        return get("card_blocked_" + cardId, false);
    }
}
