/*
 * Holds the callback of the last request in a field until onActivityResult with REQUEST_CODE
 * arrives, so the hosting activity must forward its onActivityResult here. A second open before
 * that result replaces the first callback, which is then never called.
 */
package com.special.common.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

/**
 * Opens the system's live wallpaper preview for the app's own wallpaper, for result 200, and tells the caller's
 * callback whether it was set.
 */
public class WallpaperOpener {
    public static final int REQUEST_CODE = 200;

    public interface Callback {
        void onResult(boolean set);
    }

    private Callback callback;

    /** Asks to set the app's wallpaper, unless it is already the live wallpaper. */
    public void showPrompt(Activity activity, Callback callback, byte source) {
        // When the app's wallpaper is already active nothing opens and the callback is not called.
        if (!LiveWallpaperService.isActive(activity)) {
            open(activity, callback, source);
        }
    }

    public void open(Activity activity, Callback callback, byte source) {
        this.callback = callback;
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // This extra makes the system preview open on this app's service rather than on the list
        // of live wallpapers.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, LiveWallpaperService.class));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && callback != null) {
            // RESULT_OK counts as set; any other code, a back press included, reports false.
            // Clearing the field keeps a later result from reaching the same callback.
            callback.onResult(resultCode == Activity.RESULT_OK);
            callback = null;
        }
    }
}
