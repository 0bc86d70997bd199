/*
 * Keeps the app's persistent flags, counters and times through the PreferenceBase helpers and one
 * shared instance, each value under its own string key. Every getter passes the value to use when
 * nothing was stored yet. A getter and its setter must spell the same key literal, and some keys,
 * such as overlay_request_pending and last_show_time_ plus a slot, are written from two places.
 * The battery methods store nothing: each call queries the last battery broadcast.
 */
package com.special.common.settings;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.special.base.application.BaseApplication;
import com.special.common.preference.PreferenceBase;

/**
 * The app's own settings. Several areas share some of them: the last clean time, the lock screen's last
 * shown time.
 */
public class AppSettings extends PreferenceBase {
    private static final String KEY_FIRST_SPLASH_TIME = "first_splash_time";
    private static final String KEY_LAST_COMMERCE_TIME = "last_commerce_time";
    private static final String KEY_COMMERCE_ALLOWED = "commerce_allowed";

    /**
     * Created eagerly when the class loads, so every caller of getInstance shares one object and
     * the same keys.
     */
    private static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    public boolean isCommerceAllowed() {
        return getBoolean(KEY_COMMERCE_ALLOWED, false);
    }

    public long getLastCommerceTime() {
        return getLong(KEY_LAST_COMMERCE_TIME, 0L);
    }

    public long getFirstSplashTime() {
        return getLong(KEY_FIRST_SPLASH_TIME, 0L);
    }

    public void setFirstSplashTime(long time) {
        putLong(KEY_FIRST_SPLASH_TIME, time);
    }

    // home
    public boolean isGuidePending() {
        // Reads the guide_pending key that clearGuidePending resets to false.
        return getBoolean("guide_pending", false);
    }

    public void clearGuidePending() {
        putBoolean("guide_pending", false);
    }

    /**
     * Uses the same key as clearOverlayRequestPending and setOverlayRequestPending, so clearing
     * equals setOverlayRequestPending(false).
     */
    public boolean isOverlayRequestPending() {
        return getBoolean("overlay_request_pending", false);
    }

    public void clearOverlayRequestPending() {
        putBoolean("overlay_request_pending", false);
    }

    public void setHomeShown(boolean shown) {
        putBoolean("home_shown", shown);
    }

    public void setHomeLaunched(boolean launched) {
        putBoolean("home_launched", launched);
    }

    public long getFirstLaunchTime() {
        return getLong("first_launch_time", 0L);
    }

    public void setFirstLaunchTime(long time) {
        putLong("first_launch_time", time);
    }

    public boolean isPermissionGuideShown() {
        return getBoolean("permission_guide_shown", false);
    }

    public int getVirusCount() {
        return getInt("virus_count", 0);
    }

    public int getRiskAppCount() {
        return getInt("risk_app_count", 0);
    }

    public long getLastScanTime() {
        return getLong("last_scan_time", 0L);
    }

    public void onSecurityTipShown() {
        // Stamps the tip with the wall-clock time of this call rather than a time passed in.
        putLong("security_tip_time", System.currentTimeMillis());
    }

    public void setLastCleanTime(long time) {
        putLong("last_clean_time", time);
    }

    public void setLastNetMeasureTime(long time) {
        putLong("last_net_measure_time", time);
    }

    public int getWallpaperGuideCount() {
        return getInt("wallpaper_guide_count", 0);
    }

    public void setWallpaperGuideCount(int count) {
        putInt("wallpaper_guide_count", count);
    }

    public boolean isWallpaperGuideEnabled() {
        // Defaults to true, unlike most flags here, so the wallpaper guide stays on until false is
        // stored.
        return getBoolean("wallpaper_guide_enabled", true);
    }

    public boolean isWallpaperGuideClosed() {
        return getBoolean("wallpaper_guide_closed", false);
    }

    public boolean isAutoCleanEnabled() {
        return getBoolean("auto_clean_enabled", false);
    }

    /**
     * Stores both numbers under the fixed keys state and state_value, so each call replaces the
     * previous pair, state first.
     */
    public void setState(int state, int value) {
        putInt("state", state);
        putInt("state_value", value);
    }

    // assistant
    public long getLastShowTime(int slot) {
        // The key is built from the slot number: slot 2 reads last_show_time_2, the key
        // setLastShowTime(int, long) writes for the same slot.
        return getLong("last_show_time_" + slot, 0L);
    }

    public boolean isToastSwitchOn() {
        // Defaults to true, so the toast switch counts as on until false is stored.
        return getBoolean("toast_switch", true);
    }

    /** Sets today's count of shown wallpaper cards; the date of the count is now. */
    public void setDailyCount(int count) {
        // The date is refreshed on every write, so getDailyCountDate tells when the count was last
        // set, not when counting began.
        putInt("daily_count", count);
        putLong("daily_count_date", System.currentTimeMillis());
    }

    public int getDailyCount() {
        return getInt("daily_count", 0);
    }

    public long getDailyCountDate() {
        return getLong("daily_count_date", 0L);
    }

    public void setLastHomeLaunchTime(long time) {
        putLong("last_home_launch_time", time);
    }

    // lock screen
    public void setLastShownTime(long time) {
        // Shares last_shown_time with getLastShownTime below; callers pass the time themselves.
        putLong("last_shown_time", time);
    }

    /** The time the lock screen was last closed; the cloud cool-downs count from it. */
    public long getLastShownTime() {
        return getLong("last_shown_time", 0L);
    }

    public int getLockerShowCount() {
        return getInt("locker_show_count", 0);
    }

    public void setLockerShowCount(int count) {
        putInt("locker_show_count", count);
    }

    /** The low-battery page's animation; 0 shows no page. */
    public int getAnimationType() {
        // Defaults to 1 when nothing is stored, so the page shows until a 0 is stored.
        return getInt("animation_type", 1);
    }

    public void setPendingState(int state) {
        putInt("pending_state", state);
    }

    public boolean isLowBatteryEnabled() {
        // Defaults to true, so the low-battery feature is on until false is stored.
        return getBoolean("low_battery_enabled", true);
    }

    /** The battery level in percent, from the last battery broadcast (100 when there was none). */
    public int getBatteryLevel() {
        Intent battery = batteryStatus();
        // A null intent means no battery broadcast exists yet; the level then counts as full.
        if (battery == null) {
            return 100;
        }
        // The level is scaled to percent with integer division: level 128 of scale 255 gives 12800
        // / 255 = 50. A missing level defaults to the scale and gives 100, and a scale of 0 or
        // less returns 100 instead of dividing by it.
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? battery.getIntExtra(BatteryManager.EXTRA_LEVEL, scale) * 100 / scale : 100;
    }

    public boolean isCharging() {
        Intent battery = batteryStatus();
        // EXTRA_PLUGGED is 0 on battery power and non-zero for any kind of charger; no broadcast
        // counts as not charging.
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    private Intent batteryStatus() {
        // With a null receiver nothing is registered; the call only returns the sticky
        // ACTION_BATTERY_CHANGED intent, or null, afresh on every call.
        return BaseApplication.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    // picture recovery
    public void setMode(int mode) {
        putInt("mode", mode);
    }

    /** The time a card of the assistant's slot was last shown (CardQueue reads it). */
    public void setLastShowTime(int slot, long time) {
        // Slots are separate entries, so slot 2 and slot 3 keep their own times.
        putLong("last_show_time_" + slot, time);
    }

    public void setPermissionGuideShown(boolean shown) {
        putBoolean("permission_guide_shown", shown);
    }

    public void setOverlayRequestPending(boolean pending) {
        putBoolean("overlay_request_pending", pending);
    }

    public long getLastCleanTime() {
        // Reads the key setLastCleanTime writes; 0 means no time was stored.
        return getLong("last_clean_time", 0L);
    }
}
