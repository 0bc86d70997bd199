/*
 * Drives a guide that opens a live wallpaper preview and then requests a permission, kept as a
 * process-wide singleton. init resets the state to 0 and registers lifecycle callbacks that record
 * the local class name of the most recently resumed activity. showGuide checks the settings
 * switch, the current state and a stored use count. It opens the preview only when the caller is
 * the last resumed activity, or when that name contains a HomeStrings value. tryShowOnResume later
 * requests the permission when that same activity is the last one resumed. State 3 is set once the
 * count passes 4, the wallpaper is already active or the guide is closed by config, and it makes
 * both entry points return false.
 */
package com.special.home.wallpaperguide;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.common.settings.AppSettings;
import com.special.common.wallpaper.LiveWallpaperService;
import com.special.common.wallpaper.WallpaperOpener;
import com.special.connector.app.IAppCfgProvider;
import com.special.home.HomeStrings;
import com.special.permission.PermissionRequester;
import com.special.utils.Logger;

public class WallpaperGuide {
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile WallpaperGuide instance;
    private String tag = WallpaperGuide.class.getSimpleName();

    private WallpaperGuide() {
    }

    public static WallpaperGuide getInstance() {
        if (instance == null) {
            synchronized (WallpaperGuide.class) {
                if (instance == null)
                    instance = new WallpaperGuide();
            }
        }
        return instance;
    }

    /**
     * Plain fields with no locking; lastActivityName is written from activity lifecycle callbacks,
     * which run on the main thread.
     */
    private int state;
    /**
     * Starts empty and is changed only by onActivityResumed.
     */
    private String lastActivityName = "";

    /**
     * Example: with a stored count of 4 this returns false, and after showWallpaperPreview raises
     * the count to 5 the next call returns true; any call in state 3 also returns true.
     */
    public boolean isLimitReached() {
        if (getState() == 3) return true;
        int usedCount = AppSettings.getInstance().getWallpaperGuideCount();
        Logger.d(tag, HomeStrings.decode("") + usedCount);
        if (usedCount > 4) {
            return true;
        }
        return false;
    }

    public boolean showGuide(Activity activity) {
        if (!AppSettings.getInstance().isWallpaperGuideEnabled()) {
            Logger.d(tag, HomeStrings.decode(""));
            return false;
        }

        // States 1 and 2 return true without touching the count, so repeated calls while the guide
        // is in progress neither reopen the preview nor use up attempts.
        if (getState() == 1) {
            Logger.d(tag, HomeStrings.decode("") + getState());
            return true;
        } else if (getState() == 2) {
            Logger.d(tag, HomeStrings.decode("") + getState());
            tryShowOnResume(activity);
            return true;
        } else if (getState() == 3) {
            Logger.d(tag, HomeStrings.decode("") + getState());
            return false;
        }

        int usedCount = AppSettings.getInstance().getWallpaperGuideCount();
        Logger.d(tag, HomeStrings.decode("") + usedCount);
        if (usedCount > 4) {
            setState(3);
            return false;
        }

        // When the wallpaper is already active or the guide is closed, the count is forced to 5.
        // Later isLimitReached and showGuide calls then stop at once, and the config provider is
        // told that the guide has finished.
        if (!isWallpaperActive() && !isDisabledByConfig()) {
            return showWallpaperPreview(activity);
        } else {
            Logger.d(tag, HomeStrings.decode(""));
            getAppConfigProvider().onWallpaperGuideFinished(activity, true);
            AppSettings.getInstance().setWallpaperGuideCount(5);
            setState(3);
            return false;
        }

    }

    public boolean tryShowOnResume(Activity activity) {
        // Only states 1 and 2 go on; state 0 means showGuide has not opened the preview yet, and
        // state 3 ends the flow.
        if (getState() < 1 || getState() > 2 ) {
            Logger.d(tag, HomeStrings.decode("") + getState());
            return false;
        }

        // Acts only when this activity is the one recorded by the resume callback; otherwise it
        // returns true with the state unchanged, so a later call can try again.
        if (TextUtils.equals(activity.getLocalClassName(), lastActivityName)) {
            if (!isWallpaperActive() && !isDisabledByConfig()) {
                Logger.d(tag, HomeStrings.decode(""));
                requestPermission(activity);
            } else {
                getAppConfigProvider().onWallpaperGuideFinished(activity, true);
                setState(3);
                Logger.d(tag, HomeStrings.decode(""));
                return false;
            }
            return true;
        }
        Logger.d(tag, HomeStrings.decode("") + lastActivityName);
        return true;
    }

    public boolean isDisabledByConfig() {
        return AppSettings.getInstance().isWallpaperGuideClosed();
    }

    public boolean isWallpaperActive() {
        return LiveWallpaperService.isActive(BaseApplication.getContext());
    }

    /**
     * The count is raised before the preview opens, so each opening uses up one attempt toward the
     * limit checked by isLimitReached.
     */
    private boolean showWallpaperPreview(Activity activity) {
        if (TextUtils.equals(activity.getLocalClassName(), lastActivityName) || lastActivityName.contains(HomeStrings.decode(""))) {
            Logger.d(tag, HomeStrings.decode("") + lastActivityName);
            setState(1);
            int guideCount = AppSettings.getInstance().getWallpaperGuideCount();
            AppSettings.getInstance().setWallpaperGuideCount(++guideCount);
            WallpaperOpener opener = new WallpaperOpener();
            opener.open(activity, null, (byte) 1);
            Logger.d(tag, HomeStrings.decode(""));
            return true;
        } else {
            Logger.d(tag, HomeStrings.decode(""));
            return true;
        }
    }

    private void requestPermission(Activity activity) {
        // Ends in state 3 once the request has been made, so any later tryShowOnResume or
        // showGuide call returns false.
        setState(2);
        PermissionRequester.request(activity, 112);
        setState(3);
    }



    public int getState() {
        return state;
    }

    /**
     * Must run before the guide is used, since lastActivityName changes only once these callbacks
     * are registered; calling it twice registers a second set of callbacks.
     */
    public void init(Application application) {
        setState(0);
        registerLifecycleCallbacks(application);
    }

    public void setState(int state) {
        this.state = state;
    }

    IAppCfgProvider appConfigProvider;

    /**
     * Looked up lazily through ARouter on first use and kept in the field for later calls.
     */
    private IAppCfgProvider getAppConfigProvider() {
        if (appConfigProvider == null) {
            appConfigProvider = (IAppCfgProvider) ARouter.getInstance().build(HomeStrings.decode("")).navigation();
        }
        return appConfigProvider;
    }

    public void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Only the resumed activity's name is recorded; every other callback is empty.
                lastActivityName = activity.getLocalClassName();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }
}
