/*
 * Launches a lock-screen activity on request and uses static state shared by all instances to
 * decide whether it may appear. showScreen records the requested mode and adjusts the
 * pending-unlock and show flags for that mode. If shouldLock allows it, startActivity posts a
 * delayed launch through a PendingIntent, falls back to a direct start, and arms a 2-second retry
 * handler that calls startActivity again while the lock window is not showing. Lifecycle callbacks
 * of a running instance feed that decision: onPause saves the leave time and sets unlockPending,
 * onStop stamps lastStopTime, and onUserLeaveHint sets leftApp. onCreate finishes at once when
 * those flags show the screen has just closed, and subclasses supply the layout and view setup.
 */
package app.splash;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.special.base.application.BaseApplication;
import com.special.base.stats.EventTracker;
import com.special.common.settings.AppSettings;
import com.special.common.util.ChannelHelper;
import com.special.common.prefs.InstallPrefs;
import com.special.common.rom.RomChecker;
import com.special.common.workScence.SceneTracker;
import com.special.locker.LockerCipher;
import com.special.locker.ad.LockScreenManager;
import com.special.locker.config.LockerConfig;
import com.special.locker.config.LockerPrefs;
import com.special.locker.provider.WeatherFacade;
import com.special.locker.report.LockerReportBuilder;
import com.special.utils.DebugLog;
import com.special.utils.Logger;
import com.special.widgets.view.AScrollableView;

import java.lang.reflect.Field;

/**
 * The static fields are shared by every instance and by showScreen, so an instance that pauses or
 * stops changes whether the next showScreen call launches.
 */
public abstract class BaseLockActivity extends AppCompatActivity {

    public static final String extraTypeKey = LockerCipher.decrypt("");
    public static final String extraModeKey = LockerCipher.decrypt("");
    public static final String extraSourceKey = LockerCipher.decrypt("");
    /**
     * Last mode passed to showScreen; 100, 101, 102, 107 and 300 get special handling here and in
     * the lifecycle callbacks.
     */
    public static int currentMode = 0;
    /**
     * Written by showScreen, onPause, onUserLeaveHint and onDestroy, but not read in this class.
     */
    public static boolean shouldShowLock = true;
    // set by onUserLeaveHint, cleared in onResume
    private static boolean leftApp = false;
    /**
     * Set by onWindowFocusChanged and cleared by onUserLeaveHint and onDestroy; shouldLock refuses
     * a launch while it is true unless leftApp is set.
     */
    public static volatile boolean windowFocused = false;
    private static volatile boolean launching = false; // 防止启动两次
    /**
     * Set by onPause once the window has had focus; a later showScreen(300) consumes it and
     * returns without launching, and onCreate finishes at once while it is set.
     */
    public static volatile boolean unlockPending = false;
    public static byte pendingAction = 0;                              // dispatched by showScreen(300) while unlockPending is set

    /**
     * Computed once when the class is initialised, e.g. a config value of 30 seconds gives 30000.
     */
    public static int adShowGapMs = LockerConfig.getAdShowGapSeconds() * 1000;
    /**
     * Created without an explicit looper, so it runs on the looper of the thread that initialises
     * the class.
     */
    private static Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Retry budget trace: showScreen sets retryLimit to 3, and each message decrements it
            // and relaunches while it is at least 0 (3→2, 2→1, 1→0, 0→-1), so at most four
            // relaunches follow one showScreen call.
            if (!com.special.locker.manager.LockScreenManager.isShowing() && com.special.locker.manager.LockScreenManager.retryLimit >= 0) {
                com.special.locker.manager.LockScreenManager.retryLimit--;
                DebugLog.log(LockerCipher.decrypt(""),
                        LockerCipher.decrypt("") + com.special.locker.manager.LockScreenManager.isShowing());
                BaseLockActivity.startActivity(BaseApplication.getContext(), currentMode);
            }
        }
    };
    private static long lastStopTime; // 给定时间去重
    /**
     * Becomes true after the first reported intent with a nonzero type, so later reports from the
     * same instance send 2 instead of 1 in the third field.
     */
    private boolean intentHandled = false;
    /**
     * Latches true on the first focus gain and is never reset, so only an instance that actually
     * held focus records the leave time, finishes on stop or notifies the assistant.
     */
    private boolean hadWindowFocus = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent before the early-finish check, so it goes out even for an instance that finishes at
        // once.
        sendStatusBroadcast();
        // finish if an unlock is pending or the screen stopped less than 3 s ago
        if (unlockPending || System.currentTimeMillis() - lastStopTime < 3000) {
            DebugLog.log(LockerCipher.decrypt(""),
                    LockerCipher.decrypt(""));
            DebugLog.log(LockerCipher.decrypt(""),
                    LockerCipher.decrypt("") + unlockPending);
            finish();
            return;
        }
        LockScreenManager.setupLockWindow(this, getWindow(), false);
        setContentView(getLayoutResId());
        setupViews();
        reportLaunch();
    }

    private void reportLaunch() {
        // Source 1 marks a report from onCreate; onNewIntent passes 2.
        recordIntentSource(getIntent(), (byte) 1);
        EventTracker.getInstance().track(103, 1);
    }

    /**
     * Reports only when the intent carries a nonzero type extra; a null intent or a missing extra
     * (default 0) reports nothing.
     */
    private void recordIntentSource(Intent intent, byte source) {
        if (intent == null)
            return;
        byte type = intent.getByteExtra(extraTypeKey, (byte) 0);
        if (type != 0) {
            LockerReportBuilder.reportFiveFields(
                    (byte) 2,
                    type,
                    intentHandled ? (byte) 2 : (byte) 1,
                    source,
                    LockScreenManager.isNewsMode() ? (byte) 2 : (byte) 1
            );
            intentHandled = true;
        }
    }

    /**
     * Finishes the activity when the scrollable view reports state 0; slide and state-change
     * callbacks are ignored.
     */
    public class ScrollListener implements AScrollableView.OnScrollListener {
        @Override
        public void onViewChanged(View changedView, int state) {
            if (state == 0) {
                finish();
            }
        }

        @Override
        public void onSlide(float slideOffset) {
        }

        @Override
        public void onStateChanged(int state) {
        }
    }

    private void sendStatusBroadcast() {
        Intent intent = new Intent(LockerCipher.decrypt(""));
        sendBroadcast(intent);
    }


    /**
     * Synchronized on the class so concurrent requests run the mode handling and the shouldLock
     * check one at a time; the launch itself happens later on a handler.
     */
    public synchronized static void showScreen(final Context context, int mode) {
        LockerReportBuilder.reportEvent((byte) 10, modeToCode(mode));
        BaseLockActivity.currentMode = mode;
        DebugLog.log(LockerCipher.decrypt(""),
                LockerCipher.decrypt("") + mode);

        // Mode 300 with unlockPending set clears the flag, dispatches any stored action and
        // returns without launching; mode 300 without the flag falls through to the normal check.
        if (mode == 300) {
            DebugLog.log(LockerCipher.decrypt(""),
                    LockerCipher.decrypt("") + (unlockPending ? LockerCipher.decrypt("") : LockerCipher.decrypt("")));
            if (unlockPending) {
                DebugLog.log(LockerCipher.decrypt(""),
                        LockerCipher.decrypt(""));
                unlockPending = false;
                if (pendingAction != 0) {
                    InstallPrefs.setLaunching(context, true);
                    LockScreenManager.dispatchAction(context, pendingAction);
                    pendingAction = 0;
                }
                return;
            }
        } else if (mode == 100) {
            DebugLog.log(LockerCipher.decrypt(""),
                    LockerCipher.decrypt(""));
            unlockPending = false;
            pendingAction = 0;
            shouldShowLock = false;
        } else if (mode == 101) {
            shouldShowLock = false;
        } else if (mode == 102 || mode == 107) {
            unlockPending = false;
            shouldShowLock = false;
        }

        // Setting launching here makes shouldLock refuse further requests until the posted
        // runnable clears it about 500 ms later.
        if (shouldLock()) {
            launching = true;
            InstallPrefs.setLaunching(context, false);
            DebugLog.log(LockerCipher.decrypt(""),
                    LockerCipher.decrypt("") + com.special.locker.manager.LockScreenManager.retryLimit);
            // The reset to 3 restores the retry budget and also marks the first attempt, which
            // startActivity checks so the delivery result is reported once per showScreen call.
            com.special.locker.manager.LockScreenManager.retryLimit = 3;
            currentMode = mode;
            LockScreenManager.loadAdsIfDue();
            // Timed ads load unless the ROM is supported and the config is disabled at the same
            // time, and never for mode 100.
            if ((!RomChecker.isSupportedRom() || !LockerConfig.isDisabled()) && currentMode != 100) {
                LockScreenManager.loadTimedAds();
            }
            startActivity(context, mode);
        } else {
            LockerReportBuilder.reportEvent(
                    (byte) 11,
                    (byte) 16,
                    modeToCode(mode)
            );

            DebugLog.log(LockerCipher.decrypt(""),
                    LockerCipher.decrypt(""));
            // A refused mode-300 request also drops the pending unlock and the stored action, so a
            // later request cannot dispatch them.
            if (mode == 300) {
                DebugLog.log(LockerCipher.decrypt(""),
                        LockerCipher.decrypt(""));
                pendingAction = 0;
                unlockPending = false;
            }
        }
    }

    /**
     * Posts the launch 500 ms later on a Handler bound to the calling thread's looper; the timeout
     * handler's retries come back through this same method.
     */
    private static void startActivity(final Context context, final int mode) {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(context, LockScreenManager.getActivityClassForType(mode));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra(LockerCipher.decrypt(""), (byte) 3);
                intent.putExtra(LockerCipher.decrypt(""), mode);
                SceneTracker.markIntent(intent);
                // The fixed request code 10102 with FLAG_UPDATE_CURRENT reuses one PendingIntent
                // and replaces its extras on every launch.
                PendingIntent pi = PendingIntent.getActivity(context, 10102,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    pi.send();
                    // Retries have already decremented retryLimit below 3, so only the first
                    // attempt is reported.
                    if (com.special.locker.manager.LockScreenManager.retryLimit == 3) {
                        LockerReportBuilder.reportEvent(
                                (byte) 1,
                                (byte) 1
                        );
                    }
                } catch (Exception e) {
                    // The fallback starts directly with the extra set to 4 instead of 3; a failure
                    // here is swallowed, so the retry below is the only further attempt.
                    try {
                        if (com.special.locker.manager.LockScreenManager.retryLimit == 3) {
                            LockerReportBuilder.reportEvent(
                                    (byte) 1,
                                    (byte) 2
                            );
                        }
                        intent.putExtra(LockerCipher.decrypt(""), (byte) 4);
                        context.startActivity(intent);
                    } catch (Exception e1) {
                    }
                }

                // The extra is changed to 5 after delivery, so the intent passed to trackIntent
                // carries 5, not the value used for the launch.
                intent.putExtra(LockerCipher.decrypt(""), (byte) 5);

                SceneTracker.trackPending(context, pi);
                SceneTracker.releasePending(context, pi);
                SceneTracker.trackIntent(context, intent);

                // 防止启动两次
                launching = false;
                // retry through timeoutHandler after 2 s while the lock window is not showing
                if (!com.special.locker.manager.LockScreenManager.isShowing() && currentMode != 300 && ChannelHelper.isMainChannel()) {
                    // Removing pending messages first keeps at most one retry queued; two launches
                    // within 2 s leave a single message.
                    timeoutHandler.removeMessages(1);
                    timeoutHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        }, 500);
    }

    /**
     * Whether the lock screen may be started now.
     */
    private static boolean shouldLock() {
        // Example: a saved time 90000 ms ago gives 90 elapsed; an interval value of 60 passes and
        // 120 does not.
        long lockLeftTime = LockerPrefs.getInstance().getLockLeftTime();
        int interval = LockerConfig.getIntervalMinutes();
        // true when the interval has passed since the saved time, or the saved time lies in the future
        long elapsedSeconds = (System.currentTimeMillis() - lockLeftTime) / 1000;
        boolean intervalPassed = elapsedSeconds >= interval || elapsedSeconds < 0;
        DebugLog.log(LockerCipher.decrypt(""),
                LockerCipher.decrypt("") + intervalPassed);
        DebugLog.log(LockerCipher.decrypt(""),
                LockerCipher.decrypt("") + launching);
        DebugLog.log(LockerCipher.decrypt(""),
                LockerCipher.decrypt("") + windowFocused);
        // A launch also needs no launch in flight and either a recent leave hint or no focused
        // lock window.
        return intervalPassed && !launching && (leftApp || !windowFocused);
    }


    /**
     * Resource id passed to setContentView in onCreate, just before setupViews is called.
     */
    public abstract int getLayoutResId();

    protected abstract void setupViews();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The only place hadWindowFocus changes, and it is only ever set to true.
        if (hasFocus) {
            hadWindowFocus = hasFocus;
            windowFocused = true;
        } else {
            windowFocused = false;
        }
        DebugLog.log(LockerCipher.decrypt(""), LockerCipher.decrypt("") + hasFocus);
    }

    // 用户按下 home 键
    @Override
    protected void onUserLeaveHint() {
        leftApp = true;
        windowFocused = false;
        int mode = currentMode;
        // Only the five specially handled modes notify the assistant, and only for an instance
        // that held focus.
        if ((mode == 300 || mode == 101 || mode == 100 || mode == 102 || mode == 107) && hadWindowFocus) {
            notifyAssistantLater();
        }
        shouldShowLock = false;
        super.onUserLeaveHint();
        DebugLog.log(LockerCipher.decrypt(""), LockerCipher.decrypt("") + hadWindowFocus + LockerCipher.decrypt("") + windowFocused);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.log(LockerCipher.decrypt(""),
                LockerCipher.decrypt(""));
        // If an earlier intent was already reported, the third field becomes 2.
        recordIntentSource(intent, (byte) 2);
        EventTracker.getInstance().track(103, 2);
        sendStatusBroadcast();
    }

    @Override
    protected void onResume() {
        // An exception from super.onResume is logged and absorbed after overrideActivityFlag runs,
        // so leftApp is still cleared below.
        try {
            super.onResume();
        } catch (Exception e) {
            overrideActivityFlag();
            Logger.error(LockerCipher.decrypt(""));
            e.printStackTrace();
        }
        // With leftApp cleared, shouldLock again depends on windowFocused alone.
        leftApp = false;
        DebugLog.log(LockerCipher.decrypt(""), LockerCipher.decrypt("") + windowFocused + LockerCipher.decrypt("") + hadWindowFocus);
    }

    // sets a private boolean field of Activity to true by reflection
    private void overrideActivityFlag() {
        try {
            Field flagField = Activity.class.getDeclaredField(LockerCipher.decrypt(""));
            flagField.setAccessible(true);
            flagField.setBoolean(this, true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(LockerCipher.decrypt(""));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugLog.log(LockerCipher.decrypt(""), LockerCipher.decrypt("") + hadWindowFocus);

        // The saved leave time becomes the start of shouldLock's interval, and shouldShowLock is
        // restored only when no action is waiting to be dispatched.
        if (hadWindowFocus) {
            DebugLog.log(LockerCipher.decrypt(""),
                    LockerCipher.decrypt(""));
            LockerPrefs.getInstance().recordLockLeftTime();
            if (pendingAction == 0)
                shouldShowLock = true;
            DebugLog.log(LockerCipher.decrypt(""),
                    LockerCipher.decrypt(""));
            unlockPending = true;
        }
        // Pausing drops any queued relaunch, so the retry loop cannot restart the screen behind a
        // visible instance.
        cancelTimeout();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (hadWindowFocus) {
            // Stamps the start of onCreate's 3-second window; instances in modes 101 and 100 stay
            // alive after stopping, others finish.
            lastStopTime = System.currentTimeMillis();
            if (currentMode != 101 && currentMode != 100) {
                finish();
            }
        }
        DebugLog.log(LockerCipher.decrypt(""), LockerCipher.decrypt("") + windowFocused + LockerCipher.decrypt("") + hadWindowFocus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        windowFocused = false;
        DebugLog.log(LockerCipher.decrypt(""), LockerCipher.decrypt("") + windowFocused + LockerCipher.decrypt("") + hadWindowFocus);
        LockerReportBuilder.reportEvent(
                (byte) 7,
                hadWindowFocus ? (byte) 10 : (byte) 11
        );

        // The mode comes from the launching intent rather than currentMode, which a later
        // showScreen call may have changed.
        int startMode = getIntent().getIntExtra(extraModeKey, 0);
        if (startMode == 300) {
            DebugLog.log(LockerCipher.decrypt(""),
                    LockerCipher.decrypt(""));
            unlockPending = false;
        }

        int mode = currentMode;
        if ((mode == 300 || mode == 101 || mode == 100 || mode == 102 || mode == 107) && hadWindowFocus) {
            notifyAssistantLater();
        }
        shouldShowLock = false;
    }

    /**
     * After 500 ms it reads currentMode as it is then: mode 101 sends 6, and any other mode
     * records the shown time and sends 5.
     */
    private void notifyAssistantLater() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentMode == 101) {
                    WeatherFacade.getInstance().notifyAssistant(6);
                } else {
                    AppSettings.getInstance().setLastShownTime(System.currentTimeMillis());
                    WeatherFacade.getInstance().notifyAssistant(5);
                }
            }
        }, 500);
    }

    /**
     * Removes every queued message and callback, including a pending retry; it is called from
     * onPause and is also public.
     */
    public static void cancelTimeout() {
        if (timeoutHandler != null) {
            DebugLog.log(LockerCipher.decrypt(""), LockerCipher.decrypt(""));
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Maps modes to report codes, e.g. 300 gives 12; any unlisted mode gives 0.
     */
    private static byte modeToCode(int mode) {
        switch (mode) {
            case 100:
                return 14;
            case 300:
                return 12;
            case 101:
                return 13;
            case 102:
                return 22;
            case 107:
                return 23;
            default:
                return 0;
        }
    }
}
