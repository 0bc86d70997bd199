/*
 * Decides whether to show a lock-screen activity and which one, prepares lock windows, and
 * preloads ads for lock-screen slots. startLocker runs the ordered gate in checkLockConditions. If
 * every check passes, it hands the mode to BaseLockActivity; otherwise it clears the static
 * BaseLockActivity.shouldShowLock flag. getActivityClassForType and getLockActivityClass map a
 * type or configured theme to an activity class, and registerLifecycleCallbacks applies
 * setupLockWindow to matching activities as they are created. Ad requests are throttled by
 * timestamps kept in LockerPrefs and by the shown count from AdManager, and their outcomes are
 * reported through AdEventLogger.
 */
package com.special.locker.ad;

import app.splash.BatteryLockActivity;
import app.splash.ChargingLockerActivity;
import app.splash.BaseLockActivity;
import app.splash.LockWindowActivity;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcm.ad.AdConstants;
import com.cmcm.ad.AdLoader;
import com.cmcm.ad.AdManager;
import com.cmcm.ad.config.position.PositionMapper;
import com.cmcm.ad.interfaces.AdError;
import com.cmcm.ad.interfaces.AdLoadListener;
import com.special.base.application.BaseApplication;
import com.special.common.report.AdEventLogger;
import com.special.common.rom.RomChecker;
import com.special.common.settings.AppSettings;
import com.special.connector.boost.IBoostProvider;
import com.special.connector.clean.ICleanProvider;
import com.special.connector.cpu.ICpuPovider;
import com.special.connector.weather.bean.WeatherBean;
import com.special.feature.FeatureSwitch;
import com.special.locker.LockerCipher;
import com.special.locker.config.LockerConfig;
import com.special.locker.config.LockerPrefs;
import com.special.locker.report.LockerReportBuilder;
import com.special.locker.provider.WeatherFacade;
import com.special.locker.ui.SzLockBbgsActivity;
import com.special.locker.ui.SzLockByxhActivity;
import com.special.locker.ui.SzLockCsfrActivity;
import com.special.locker.ui.SzLockCylyActivity;
import com.special.locker.ui.SzLockJzszActivity;
import com.special.locker.ui.SzLockLwklActivity;
import com.special.locker.ui.SzLockSxpmActivity;
import com.special.locker.ui.SzLockWycmActivity;
import com.special.locker.ui.SzLockYjsdActivity;
import com.special.utils.DebugLog;
import com.special.utils.NetworkStatus;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * All members are static, so the class has no instance state and its methods can be called from
 * anywhere without setup.
 */
public class LockScreenManager {
    private static final String logTag = LockerCipher.decrypt("");
    public static final String extraPosition = LockerCipher.decrypt("");
    /**
     * Computed once at class load, so later config changes are not seen until the process
     * restarts; for example, 1800 seconds becomes 1,800,000 ms.
     */
    private static final long adIntervalMillis = LockerConfig.getAdIntervalSeconds() * 1000L;

    /**
     * A null activity or window makes the call a no-op. When isTranslucent is true, only the
     * keyguard flags and the reflective call are applied.
     */
    public static void setupLockWindow(Activity activity, Window window, boolean isTranslucent) {
        if (activity == null || window == null) {
            return;
        }

        window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        );

        WindowManager.LayoutParams windowParams = window.getAttributes();
        // The translucent bars need API 19 or higher (the check is greater than 18) and are
        // skipped when the caller asks for a translucent window.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && windowParams != null && !isTranslucent) {
            windowParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            window.setAttributes(windowParams);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isTranslucent) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Devices whose brand matches the secondary check skip the reflective step entirely.
        if (!isBrandMatchSecondary()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Reflective call on the activity, only on API 28 and above
                try {
                    // Resolves a class and a single-boolean method by name at runtime and invokes
                    // it on the activity with true. Any lookup or invocation failure is only
                    // logged, so window setup still completes.
                    Class<?> activityClass = Class.forName(
                            LockerCipher.decrypt(""));
                    Method setShowMethod = activityClass.getDeclaredMethod(
                            LockerCipher.decrypt(""),
                            boolean.class);
                    setShowMethod.setAccessible(true);
                    setShowMethod.invoke(activity, true);
                } catch (Exception e) {
                    DebugLog.d(logTag, Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * Each call registers a new callback, so calling it twice would run setupLockWindow twice per
     * matching activity.
     */
    public static void registerLifecycleCallbacks(Application application) {
        if (application == null) {
            return;
        }

        // Built once per registration and captured by the callback below.
        final List<String> activityNames = Arrays.asList(
                LockerCipher.decrypt(""),
                LockerCipher.decrypt(""),
                LockerCipher.decrypt(""),
                LockerCipher.decrypt(""),
                LockerCipher.decrypt(""),
                LockerCipher.decrypt(""),
                LockerCipher.decrypt(""),
                LockerCipher.decrypt(""),
                LockerCipher.decrypt("")
        );

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity == null || activity.getWindow() == null) {
                    return;
                }
                // Matching uses the simple class name, so a class with the same simple name in
                // another package also matches.
                String activityName = activity.getClass().getSimpleName();
                if (activityNames.contains(activityName)) {
                    // Passes true, so activities matched here get only the keyguard flags and the
                    // reflective call, without the translucent bars or layout flags.
                    setupLockWindow(activity, activity.getWindow(), true);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) { }

            @Override
            public void onActivityResumed(Activity activity) { }

            @Override
            public void onActivityPaused(Activity activity) { }

            @Override
            public void onActivityStopped(Activity activity) { }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

            @Override
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    /**
     * Maps the configured theme to an activity. Themes 2 to 10 each select one class, and any
     * other value, including 0, 1 or negatives, falls back to LockWindowActivity; for example,
     * theme 5 gives SzLockSxpmActivity.
     */
    public static Class<?> getLockActivityClass() {
        int theme = LockerConfig.getLockTheme();
        Class<?> activityClass;
        switch (theme) {
            case 2:
                activityClass = SzLockWycmActivity.class;
                break;
            case 3:
                activityClass = SzLockJzszActivity.class;
                break;
            case 4:
                activityClass = SzLockYjsdActivity.class;
                break;
            case 5:
                activityClass = SzLockSxpmActivity.class;
                break;
            case 6:
                activityClass = SzLockBbgsActivity.class;
                break;
            case 7:
                activityClass = SzLockLwklActivity.class;
                break;
            case 8:
                activityClass = SzLockCylyActivity.class;
                break;
            case 9:
                activityClass = SzLockCsfrActivity.class;
                break;
            case 10:
                activityClass = SzLockByxhActivity.class;
                break;
            default:
                activityClass = LockWindowActivity.class;
                break;
        }
        DebugLog.d(logTag, LockerCipher.decrypt("") + activityClass.getSimpleName());
        return activityClass;
    }

    /**
     * Type 107 gives BatteryLockActivity and 102 gives ChargingLockerActivity. Every other type
     * defers to the theme lookup in getLockActivityClass.
     */
    public static Class<?> getActivityClassForType(int activityType) {
        Class<?> activityClass;
        if (activityType == 107) {
            activityClass = BatteryLockActivity.class;
        } else if (activityType == 102) {
            activityClass = ChargingLockerActivity.class;
        } else {
            activityClass = getLockActivityClass();
        }
        DebugLog.d(logTag, LockerCipher.decrypt("") + activityClass.getSimpleName());
        return activityClass;
    }

    /**
     * actionType is a byte, so only values from -128 to 127 can arrive. Any value other than 1, 2
     * or 3 falls through with no effect.
     */
    public static void dispatchAction(Context context, byte actionType) {
        DebugLog.d(logTag, LockerCipher.decrypt("") + actionType);
        // 0 and 99 mean no action
        switch (actionType) {
            case 0:
            case 99:
                break;
            case 1: {
                ICpuPovider cpuProvider = (ICpuPovider) ARouter.getInstance()
                        .build(LockerCipher.decrypt("")).navigation();
                cpuProvider.launch(context, 15);
                break;
            }
            case 2: {
                ICleanProvider cleanProvider = (ICleanProvider) ARouter.getInstance()
                        .build(LockerCipher.decrypt("")).navigation();
                // The clean time is recorded right after the clean is started, before the
                // follow-up screen opens.
                cleanProvider.startClean(context);
                AppSettings.getInstance().setLastCleanTime(System.currentTimeMillis());
                // Opens a routed screen with extraPosition set to 15 and FLAG_ACTIVITY_NEW_TASK,
                // since the navigation is not tied to the caller's activity.
                ARouter.getInstance().build(LockerCipher.decrypt(""))
                        .withInt(extraPosition, 15)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();
                break;
            }
            case 3: {
                IBoostProvider boostProvider = (IBoostProvider) ARouter.getInstance()
                        .build(LockerCipher.decrypt("")).navigation();
                if (boostProvider != null) {
                    boostProvider.launch(context, 15);
                }
                break;
            }
            default:
                break;
        }
    }

    public static boolean isBrandMatchPrimary() {
        // Case-insensitive comparison against Build.BRAND.
        return LockerCipher.decrypt("").equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isBrandMatchSecondary() {
        return LockerCipher.decrypt("").equalsIgnoreCase(Build.BRAND);
    }

    /**
     * Checks run in a fixed order, and the first one that fails reports event 11 with its own
     * reason code (17 to 21) and returns false. Later checks are never reached, so each attempt
     * reports at most one reason. The show-limit check reports without writing a log line.
     */
    private static boolean checkLockConditions() {
        if (!FeatureSwitch.isEnabled()) {
            LockerReportBuilder.reportEvent((byte) 11, (byte) 17);
            DebugLog.d(logTag, LockerCipher.decrypt(""));
            return false;
        }

        if (!NetworkStatus.getInstance(BaseApplication.getContext()).isConnected()) {
            LockerReportBuilder.reportEvent((byte) 11, (byte) 18);
            DebugLog.d(logTag, LockerCipher.decrypt(""));
            return false;
        }

        if (!LockerPrefs.getInstance().isSwitchOn()) {
            LockerReportBuilder.reportEvent((byte) 11, (byte) 19);
            DebugLog.d(logTag, LockerCipher.decrypt(""));
            return false;
        }

        if (!LockerConfig.isWithinShowLimit()) {
            LockerReportBuilder.reportEvent((byte) 11, (byte) 20);
            return false;
        }

        if (!LockerConfig.isCloudSwitchOn()) {
            LockerReportBuilder.reportEvent((byte) 11, (byte) 21);
            DebugLog.d(logTag, LockerCipher.decrypt(""));
            return false;
        }

        return true;
    }

    public static boolean isNewsMode() {
        // True only when the ROM is supported and the locker config reports disabled.
        return RomChecker.isSupportedRom() && LockerConfig.isDisabled();
    }

    public static void startLocker(int mode) {
        // The action is reported on every call, before the gate runs and whether or not the screen
        // is shown.
        LockerReportBuilder.reportAction((byte) 24);

        if (checkLockConditions()) {
            BaseLockActivity.showScreen(BaseApplication.getContext(), mode);
        } else {
            // Clears the static flag on BaseLockActivity when the gate fails.
            BaseLockActivity.shouldShowLock = false;
        }
    }

    public static void loadAdsIfDue() {
        long currentTime = System.currentTimeMillis();
        long lastAdTime = LockerPrefs.getInstance().getLastPreloadTime();

        // One shared timestamp gates both preload slots; a timestamp of 0 (never preloaded) always
        // passes.
        if (currentTime - lastAdTime >= adIntervalMillis) {
            // The slots have different quotas. With a shown count of 2, only the second slot
            // loads, and at 3 or more neither does.
            if (isFirstAdQuotaLeft()) {
                loadAd(AdConstants.Position.LOCK_PRELOAD_FIRST);
            }
            if (isSecondAdQuotaLeft()) {
                loadAd(AdConstants.Position.LOCK_PRELOAD_SECOND);
            }
            // Updated whenever the interval has elapsed, even if both quotas are used up, so the
            // next attempt waits a full interval again.
            LockerPrefs.getInstance().updatePreloadTime();
        }
    }

    private static boolean isFirstAdQuotaLeft() {
        return AdManager.getInstance().getShownCount() < 2;
    }

    private static boolean isSecondAdQuotaLeft() {
        return AdManager.getInstance().getShownCount() < 3;
    }

    public static void loadTimedAds() {
        long currentTime = System.currentTimeMillis();

        // Unlike loadAdsIfDue, each timed slot keeps its own timestamp and updates it only when
        // that slot actually loads.
        long lastFirstAdTime = LockerPrefs.getInstance().getLastFirstAdTime();
        if (currentTime - lastFirstAdTime >= adIntervalMillis && isFirstAdQuotaLeft()) {
            loadAd(AdConstants.Position.LOCK_TIMED_FIRST);
            LockerPrefs.getInstance().setLastFirstAdTime(System.currentTimeMillis());
        }

        long lastSecondAdTime = LockerPrefs.getInstance().getLastSecondAdTime();
        // Reads the clock again instead of reusing currentTime, so the first slot's load time is
        // included in the gap.
        if (System.currentTimeMillis() - lastSecondAdTime >= adIntervalMillis && isSecondAdQuotaLeft()) {
            loadAd(AdConstants.Position.LOCK_TIMED_SECOND);
            LockerPrefs.getInstance().setLastSecondAdTime(System.currentTimeMillis());
        }
    }

    public static void loadAd(final String adKey) {
        final long requestTime = System.currentTimeMillis();

        String mappedKey = PositionMapper.map(adKey);
        // TextUtils.equals is null-tolerant, so a null mapping is compared without throwing.
        boolean isSameKey = TextUtils.equals(mappedKey, adKey);

        // The request event is reported only when the mapping leaves the key unchanged, while the
        // result events below are reported for every request.
        if (isSameKey) {
            AdEventLogger.report(adKey, (byte) 0xB, (byte) 3, (byte) 1, (byte) 2,
                    0, 6);
        }

        DebugLog.d(logTag, LockerCipher.decrypt("") + mappedKey);
        AdLoader.getInstance().load(mappedKey, new AdLoadListener() {
            @Override
            public void onSuccess() {
                // Reports the original key, not the mapped one, with the latency in ms truncated
                // to int; for example, a success 350 ms after the request reports 350.
                AdEventLogger.report(adKey, (byte) 0xB, (byte) 3, (byte) 2, (byte) 2,
                        (int) (System.currentTimeMillis() - requestTime));
            }

            @Override
            public void onFailure(AdError error) {
                // Failures report a fixed 0 latency and code 2 regardless of the AdError contents.
                AdEventLogger.report(adKey, (byte) 0xB, (byte) 3, (byte) 3, (byte) 2, 0, 2);
            }
        });
    }

    /**
     * Tries four sources in order: latest weather, then forecast, then cached, then default. It
     * returns null only if all four return null.
     */
    public static WeatherBean getCachedWeather() {
        WeatherBean weather = WeatherFacade.getInstance().getLatestWeather();
        if (weather == null) {
            weather = WeatherFacade.getInstance().getWeatherForecast();
            if (weather == null) {
                weather = WeatherFacade.getInstance().getCachedWeather();
                if (weather == null) {
                    weather = WeatherFacade.getInstance().getDefaultWeather();
                }
            }
        }
        return weather;
    }

    /**
     * Returns false when the manager is unavailable, on API levels below 16, or if anything
     * throws; for example, a null context causes an exception that is caught here.
     */
    public static boolean isDeviceLocked(Context context) {
        try {
            // The service name is resolved at runtime and the result is cast to KeyguardManager; a
            // cast failure is also caught below.
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(LockerCipher.decrypt(""));
            if (keyguardManager == null) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                return keyguardManager.isKeyguardLocked();
            }
        } catch (Throwable ignored) {
        }
        return false;
    }
}
