/*
 * Shows the wallpaper card as a page with no view. scheduleLaunch posts its start to the main
 * thread from the application context. onCreate counts the day's card, asks the system picker to
 * preview this app's live wallpaper, and finishes at once.
 */
package app.splash;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.special.base.application.BaseApplication;
import com.special.common.settings.AppSettings;
import com.special.common.wallpaper.LiveWallpaperService;

/** The wallpaper card: counts today's card, opens the system's picker on the app's live wallpaper, and closes. */
public class WallpaperTrampolineActivity extends Activity {
    public static void scheduleLaunch(int cardType) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context context = BaseApplication.getContext();
                context.startActivity(new Intent(context, WallpaperTrampolineActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings settings = AppSettings.getInstance();
        // The card is counted before the picker starts, so the count rises even when no picker
        // exists.
        settings.setDailyCount(settings.getDailyCount() + 1);
        Intent picker = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(this, LiveWallpaperService.class));
        try {
            // On a device with no live wallpaper picker the start throws; the page still finishes.
            startActivity(picker);
        } catch (ActivityNotFoundException ignored) {
        }
        finish();
    }
}
