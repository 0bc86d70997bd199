/*
 * Starts the app's process-wide components when the process is created. It keeps the application
 * as a static Context for code that has no context of its own.
 */
package com.special.base.application;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.picturerecovery.cache.RecoveryScanner;
import com.special.home.wallpaperguide.WallpaperGuide;

public class BaseApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this line runs; it is set first so that the calls below
        // can read it.
        context = this;
        ARouter.init(this);
        app.splash.PackageReceiver.register(this);
        RecoveryScanner.getInstance().start(this);
        com.special.locker.manager.LockScreenManager.start(this);
        com.special.locker.ad.LockScreenManager.registerLifecycleCallbacks(this);
        WallpaperGuide.getInstance().init(this);
    }
}
