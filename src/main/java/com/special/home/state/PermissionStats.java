/*
 * Singleton over PreferenceBase. markShown sets the AppSettings flag and counts each showing,
 * getReportValue caps that count for its report, and getState joins every stored value into one
 * text line.
 */
package com.special.home.state;

import com.special.common.preference.PreferenceBase;
import com.special.common.settings.AppSettings;

/**
 * The permission guide's state: whether it was shown and how often, whether it shows now, and the processes of
 * the home and of the guide (kept across processes, so that the home sees when one of them restarted).
 */
public class PermissionStats extends PreferenceBase {
    private static final PermissionStats instance = new PermissionStats();

    public static PermissionStats getInstance() {
        return instance;
    }

    public void markShown() {
        AppSettings.getInstance().setPermissionGuideShown(true);
        // Every call adds one, so repeated showings are counted, not just the first.
        putInt("shown_count", getInt("shown_count", 0) + 1);
    }

    /** How often the guide was shown, for its report row. */
    public byte getReportValue() {
        // Capped at Byte.MAX_VALUE before the cast: a count of 300 reports 127, never a negative
        // value.
        return (byte) Math.min(getInt("shown_count", 0), Byte.MAX_VALUE);
    }

    public void setGuideShowing(boolean showing) {
        putBoolean("guide_showing", showing);
    }

    public void setActive(boolean active) {
        putBoolean("active", active);
    }

    /**
     * 0 until a process id has been stored.
     */
    public int getGuidePid() {
        return getInt("guide_pid", 0);
    }

    public void setGuidePid(int pid) {
        putInt("guide_pid", pid);
    }

    public int getHomePid() {
        return getInt("home_pid", 0);
    }

    public void setHomePid(int pid) {
        putInt("home_pid", pid);
    }

    /**
     * Reads each stored value fresh on every call.
     */
    public String getState() {
        return "shown=" + AppSettings.getInstance().isPermissionGuideShown() + " count=" + getInt("shown_count", 0)
                + " showing=" + getBoolean("guide_showing", false) + " active=" + getBoolean("active", false)
                + " homePid=" + getHomePid() + " guidePid=" + getGuidePid();
    }
}
