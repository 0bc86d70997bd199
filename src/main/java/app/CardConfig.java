/*
 * Reads the assistant card queue's cloud switches from one section. Each call asks the cloud
 * config store again, and a built-in default applies when no value is set: the toast is on, and
 * both intervals are 30 minutes.
 */
package app;

import com.ijinshan.cloudconfig.deepcloudconfig.O00000o0;

/** The cloud switches of the assistant's card queue. */
public class CardConfig {
    private static final String SECTION = "assistant_card";

    public static boolean isToastEnabled() {
        return O00000o0.getBooleanValue(1, SECTION, "toast_enabled", true);
    }

    /** Minutes between two cards. */
    public static int getShowIntervalMinutes() {
        return O00000o0.getIntValue(1, SECTION, "show_interval", 30);
    }

    /** Minutes after a click on a card before the next card. */
    public static int getClickIntervalMinutes() {
        return O00000o0.getIntValue(1, SECTION, "click_interval", 30);
    }
}
