/*
 * Shows a full-screen portrait ad using a view held by the shared AdLoader, and reports each
 * lifecycle and ad event through ReportWriter, tagged with the ad position from the launching
 * intent. onCreate closes at once when AdBlockState reports blocked or restricted, or when any
 * instance stopped less than ten seconds ago. Otherwise it moves the loader's view into its
 * container, registers ad callbacks, and arms a timer that checks after a cloud-configured delay
 * whether the ad is on screen. Any ad callback cancels that timer, and leaving the foreground
 * always finishes the activity and starts the cooldown.
 */
package app.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.special.assistant.R;
import com.special.assistant.StringDecoder;
import com.special.assistant.cloudconfig.CloudConfig;
import com.special.assistant.cloudconfig.StatsPrefs;
import com.special.assistant.report.ReportWriter;
import com.special.assistant.rules.AssistantLog;
import com.special.common.settings.AdBlockState;
import com.special.utils.DebugLog;
import com.special.utils.StatusBarUtil;

import java.lang.ref.WeakReference;

public class SplashActivity extends FragmentActivity {

    public static final String TAG = StringDecoder.decode("");
    /**
     * Intent extra carrying the ad position; a missing extra yields 0.
     */
    public static final String EXTRA_KEY = StringDecoder.decode("");
    private FrameLayout adContainer;
    /**
     * True only between a successful onCreate and onStop or onDestroy; early-exit paths leave it
     * false, so onWindowFocusChanged reports nothing.
     */
    private boolean isShow = false;
    /**
     * Static, so it survives across instances; the ten-second cooldown in onCreate compares
     * against it, and at 0 the first launch always passes.
     */
    private static long lastStopTime;
    /**
     * Stays null on the early-exit paths, which the null checks in finishActivity and
     * scheduleAdCheck rely on.
     */
    private SplashHandler handler = null;
    private int adPosition;
    /**
     * Cleared by stopAdTimer once an ad callback fires, making any later timer run return early.
     */
    private boolean timerRunning = true;
    /**
     * Lets the visible branch of the timer run only once; the next run always falls into the
     * closing branch.
     */
    private boolean rectCheck = true;
    private Runnable timerRunnable = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AssistantLog.log(TAG, StringDecoder.decode(""));
        // Runs before setContentView because requestWindowFeature must be called before content is
        // added.
        setupWindow();

        adPosition = getIntent().getIntExtra(EXTRA_KEY, 0);

        if (AdBlockState.isBlocked() || AdBlockState.isRestricted()) {
            AssistantLog.log(TAG, StringDecoder.decode(""));
            isShow = false;
            finishActivity(true);
            return;
        }

        // Check if recently stopped
        if (System.currentTimeMillis() - lastStopTime < 10000) {
            AssistantLog.log(TAG, StringDecoder.decode(""));
            isShow = false;
            finishActivity(true);
            return;
        }

        isShow = true;
        // Must exist before scheduleAdCheck, which posts the timer on it; the container must be
        // found before showSplashAd adds the ad view into it.
        handler = new SplashHandler(this);
        setContentView(R.layout.out_open_screen_ad_layout);
        adContainer = findViewById(R.id.splash_third_tt);
        scheduleAdCheck();
        showSplashAd();
        StatusBarUtil.setStatusBarColor(this, (ViewGroup) findViewById(R.id.root_layout), R.color.common_color_black_rgb);
        ReportWriter.report((byte) 4, adPosition, 1);
    }

    private void setupWindow() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AssistantLog.log(TAG, StringDecoder.decode(""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AssistantLog.log(TAG, StringDecoder.decode(""));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DebugLog.log(TAG, StringDecoder.decode("") + hasFocus);
        if (hasFocus && isShow) {
            ReportWriter.report((byte) 10, adPosition, 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AssistantLog.log(TAG, StringDecoder.decode(""));
    }

    @Override
    protected void onStop() {
        super.onStop();
        AssistantLog.log(TAG, StringDecoder.decode(""));
        // Any move out of the foreground closes the splash, and the stop time starts the cooldown
        // for the next launch.
        lastStopTime = System.currentTimeMillis();
        isShow = false;
        finishActivity(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShow = false;
        if (handler != null) {
            // Drops every pending post, including the timer and any delayed finish.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        AssistantLog.log(TAG, StringDecoder.decode(""));
    }

    /**
     * True finishes now; false finishes after 500 ms on the activity handler, or on a new Handler
     * bound to the calling thread's looper once the activity handler is gone.
     */
    private void finishActivity(boolean immediate) {
        if (immediate) {
            finish();
        } else if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }
    }

    private void scheduleAdCheck() {
        // Built once and reused, so the one-second reschedule posts the same instance.
        if (timerRunnable == null) {
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!timerRunning) return;

                    // Trace: visible on the first check gives report 11 and a recheck after 1000
                    // ms; that recheck finds rectCheck false, hides the container, reports 9 and
                    // finishes. An ad not visible on the first check closes at once.
                    if (isAdVisible() && rectCheck) {
                        AssistantLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        rectCheck = false;
                        ReportWriter.report((byte) 11, adPosition, 1);
                        if (handler != null) handler.postDelayed(timerRunnable, 1000);
                    } else {
                        if (!timerRunning)
                            AssistantLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        else
                            AssistantLog.log(StringDecoder.decode(""), StringDecoder.decode(""));

                        adContainer.setVisibility(View.GONE);
                        ReportWriter.report((byte) 9, adPosition, 1);
                        finishActivity(true);
                    }
                }
            };
        }
        // The first check waits this cloud-configured delay.
        int timeout = CloudConfig.getAdCheckDelayMillis();
        if (handler != null) handler.postDelayed(timerRunnable, timeout);
    }

    /**
     * removeCallbacksAndMessages(null) clears all posts on the handler; callers post their delayed
     * finish after this, so the finish survives.
     */
    private void stopAdTimer() {
        timerRunning = false;
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    private boolean isAdVisible() {
        View adView = AdLoader.getInstance().getAdView();
        // True only when the view is attached and getLocalVisibleRect reports some part of it
        // visible.
        return adView != null && adView.getParent() != null && adView.getLocalVisibleRect(new Rect());
    }

    private void showSplashAd() {
        // onLoaded keeps the activity open and records the show time; onFailed and onClosed finish
        // after 500 ms; onClicked finishes at once. Each one stops the timer so the visibility
        // check cannot close the ad afterwards.
        AdLoader.getInstance().setCallback(new AdLoader.AdCallback() {
            @Override
            public void onLoaded() {
                AssistantLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
                stopAdTimer();
                StatsPrefs.getInstance().setLastAdTime(System.currentTimeMillis());
                ReportWriter.report((byte) 5, adPosition, 1);
            }

            @Override
            public void onFailed() {
                AssistantLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
                ReportWriter.report((byte) 6, adPosition, 1);
                stopAdTimer();
                finishActivity(false);
            }

            @Override
            public void onClosed() {
                AssistantLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
                ReportWriter.report((byte) 8, adPosition, 1);
                stopAdTimer();
                finishActivity(false);
            }

            @Override
            public void onClicked() {
                AssistantLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
                ReportWriter.report((byte) 7, adPosition, 1);
                stopAdTimer();
                finishActivity(true);
            }
        });

        View adView = AdLoader.getInstance().getAdView();
        // A View can have only one parent, so it is detached from any earlier parent first;
        // addView would otherwise throw IllegalStateException.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // The container is shown even with no ad view; the timer then finds nothing visible and
        // closes the activity.
        adContainer.setVisibility(View.VISIBLE);
        if (adView != null) {
            adContainer.addView(adView);
        }
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep a finished
     * activity in memory.
     */
    static class SplashHandler extends Handler {
        private final WeakReference<Activity> activityRef;

        public SplashHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity != null) {
            }
        }
    }
}
