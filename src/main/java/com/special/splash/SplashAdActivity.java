/*
 * Runs the app's launch splash screen: onCreate starts the ad SDK and side services, then either
 * inflates a default first-run layout or starts a timed ad load before moving on to the next page.
 * loadSplashAd creates the handler and posts fallbackRunnable as a timeout. requestAd then picks a
 * load path: native rendering, GMSplashLoader, or a strategy code that selects SplashAdLoader or
 * GdtSplashAd. The load paths cancel the timeout once an ad view is up and set adShown when it is
 * displayed. The shared timedOut flag makes most results that arrive after the timeout only be
 * reported. navigateNext is the usual exit; its isFinishing() check turns repeat calls from
 * overlapping callbacks into no-ops, and ad clicks defer it through pendingNavigate and resumed
 * until the user returns.
 */
package com.special.splash;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.cmcm.ad.AdConfig;
import com.cmcm.ad.AdConstants;
import com.cmcm.ad.AdManager;
import com.cmcm.ad.EcpmAdSelector;
import com.cmcm.ad.channel.ThirdAdSwitch;
import com.cmcm.ad.commerce.request.CommerceRequestListener;
import com.cmcm.ad.commerce.request.CommerceResponse;
import com.cmcm.ad.interfaces.AdLoadError;
import com.cmcm.ad.interfaces.INativeAd;
import com.cmcm.ad.third_ad.gdt.GdtSplashAd;
import com.cmcm.ad.third_ad.gdt.GdtSplashListener;
import com.cmcm.ad.third_ad.gromore.GMSplashListener;
import com.cmcm.ad.third_ad.gromore.GMSplashLoader;
import com.cmcm.ad.third_ad.splash.SplashAdCallback;
import com.cmcm.ad.third_ad.splash.SplashAdLoader;
import com.cmcm.ad.ui.view.render.AdRenderView;
import com.special.base.activity.BaseActivity;
import com.special.base.application.BaseApplication;
import com.special.base.stats.EventTracker;
import com.special.common.settings.AppSettings;
import com.special.common.config.SplashState;
import com.special.common.util.ChannelHelper;
import com.special.common.rom.RomChecker;
import com.special.common.report.AdEventLogger;
import com.special.connector.assistant.IAssistantProvider;
import com.special.connector.commerce.ICommerceProvider;
import com.special.connector.result.IResultProvider;
import com.special.feature.FeatureSwitch;
import com.special.splash.control.ProviderRouter;
import com.special.splash.control.ShowGate;
import com.special.splash.control.SplashConfig;
import com.special.splash.report.SplashReport;
import com.special.splash.view.SplashDefLayout;
import com.special.utils.DebugLog;
import com.special.utils.Logger;
import com.special.utils.ProcessUtils;
import com.special.utils.StatusBarUtil;
import com.special.utils.UiThreadUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ad.sdk.core.loader.callback.NativeAdLoadListener;

/**
 * Opened by the router under this path; all splash state lives in instance fields shared by the
 * listeners and runnables below.
 */
@Route(path = "/splash/SplashActivity")
public class SplashAdActivity extends BaseActivity {

    /**
     * Log tags built once through SplashStringDecoder; logTag is used for flow and permission
     * messages, adLogTag for ad selection and request messages.
     */
    private static final String logTag = SplashStringDecoder.decode("");
    private static final String adLogTag = SplashStringDecoder.decode("");
    private static final String sdkTag = SplashStringDecoder.decode("");
    /**
     * Created only in loadSplashAd, so before an ad load starts, and after onBackPressed or
     * onDestroy null it, postDelayedTask and cancelTimeout do nothing and navigateWhenResumed
     * navigates at once.
     */
    WeakHandler handler;
    View rootView;
    /**
     * Read from the launch intent in navigateNext; a nonzero value is forwarded to the routed page
     * as an int extra.
     */
    int intExtra;
    private RelativeLayout adLayout;
    private RelativeLayout adContentView;
    private RelativeLayout iconAppName;
    /**
     * Set by the ad paths once an ad is displayed; from then on fallbackRunnable and
     * finishRunnable leave the exit to the ad's own close or dismiss callbacks.
     */
    private volatile boolean adShown;//广告是否已展示
    private LinearLayout thirdAdBottom;
    private FrameLayout thirdAdContainer;
    private SplashDefLayout defLayout;
    /**
     * Reset to 0 in loadSplashAd and set in the onAdShow callbacks; click, complete, close and
     * skip reports measure elapsed time from it.
     */
    private long adShowTime;//广告展示时间
    /**
     * Set when the load starts and again in onSplashResult; load, error, no-ad and timeout-related
     * reports measure from it.
     */
    private long startTime;//加载广告时间
    private RelativeLayout logoLayout;
    private FrameLayout gdtContainer;
    private LinearLayout skipContainer;
    private TextView countDownText;
    /**
     * Filled by readTargetIntent only when the extra resolves to an activity in this package;
     * navigateNext starts it in preference to any routed page.
     */
    private Intent targetIntent;
    /**
     * Strategy code from SplashConfig.getShowStrategy; SplashReport.toCode maps it for the timeout
     * report, and it stays 0 on the other load paths.
     */
    private int adSource;
    /**
     * True when the launch intent named a page that ProviderRouter already opened; navigateNext
     * then only closes the splash.
     */
    private boolean hasExtra;
    private LottieAnimationView loadingAnimation;
    /**
     * Lets skip and dismiss callbacks avoid a second navigation after the back key has already
     * called navigateNext.
     */
    private boolean backPressed;

    /**
     * Set by fallbackRunnable; listeners that see it mostly just report the late result with a
     * separate code and return.
     */
    private volatile boolean timedOut = false;
    /**
     * Set true when showGdtAd starts; this class does not clear it.
     */
    public volatile boolean gdtShowing = false;

    /**
     * 1 for a normal launch, changed to 2 by checkTaskRoot when the activity is not the task root;
     * passed to every report.
     */
    private int launchType = 1;
    /**
     * Not changed in this class; passed as is to every report.
     */
    private int sourceType = 1;

    /**
     * When true, navigateNext finishes without routing anywhere; it is reset to false at the end
     * of each navigateNext.
     */
    private boolean skipNavigate = false;
    /**
     * Foreground flag maintained by onResume and onPause; the delayed check in navigateWhenResumed
     * reads it.
     */
    private boolean resumed = false;
    /**
     * Set by navigateWhenResumed so that onResume navigates when the user comes back from whatever
     * the ad opened.
     */
    private boolean pendingNavigate = false;

    /**
     * Captured in onCreate; requestAd logs the delay between launch and ad request from it.
     */
    private long launchTime = 0L;

    /**
     * Cleared only when checkTaskRoot finishes early, so a splash that was never shown is not
     * counted by ShowGate in onDestroy.
     */
    private boolean recordShowOnDestroy = true;

    /**
     * Slot ids the ECPM selector may match a loaded ad against in selectBestAd.
     */
    String[] adSlotIds;
    boolean handled = false;

    private FrameLayout ttContainer;
    private FrameLayout renderingContainer;
    /**
     * Non-null once the ViewStub has been inflated; a ViewStub can be inflated only once, so
     * inflateDefLayout uses this to refuse a second inflate.
     */
    private View defStubView = null;

    {
        // Instance initializer, run for each new activity, so the last entry reads AdConfig's
        // current splash slot id at creation rather than at class load.
        adSlotIds = new String[]{
                AdConstants.PosIds.SPLASH_PRIMARY,
                AdConstants.PosIds.SPLASH_SECONDARY,
                AdConstants.PosIds.SPLASH_TERTIARY,
                AdConstants.PosIds.SPLASH_QUATERNARY,
                AdConfig.getSplashPosId()
        };
    }

    /**
     * Listener for the SplashAdLoader path; the third report argument is 2 for this path, 5 for
     * the GMSplash listener and 4 for the Gdt listener. Failures before the timeout cancel
     * fallbackRunnable and exit through finishRunnable, while results after the timeout are only
     * reported because fallbackRunnable has already handled the exit.
     */
    private SplashAdCallback splashCallback = new SplashAdCallback() {
        @Override
        public void onError(final int errorCode) {

            // A late error after the timeout is only reported with the timed-out code; the
            // activity is already on its way out.
            if (timedOut) {
                SplashReport.report((byte) 8, (byte) 8, (byte) 2, 0L, System.currentTimeMillis() - startTime, errorCode, launchType, sourceType);
                return;
            }

            SplashReport.report((byte) 8, (byte) 3, (byte) 2, 0L, System.currentTimeMillis() - startTime, errorCode, launchType, sourceType);

            // Cancel the timeout first so fallbackRunnable cannot start a second exit after
            // finishRunnable.
            cancelTimeout(fallbackRunnable);
            if (isFinishing()) {
                return;
            }
            // finishRunnable navigates only when no ad has been shown; otherwise the shown ad's
            // close callback ends the splash.
            finishRunnable.run();
        }

        @Override
        public void onNoAd() {
            if (timedOut) {
                SplashReport.report((byte) 8, (byte) 9, (byte) 2, 0L, System.currentTimeMillis() - startTime, 0, launchType, sourceType);
                return;
            }
            SplashReport.report((byte) 8, (byte) 4, (byte) 2, 0L, System.currentTimeMillis() - startTime, 0, launchType, sourceType);

            cancelTimeout(fallbackRunnable);
            if (isFinishing()) {
                return;
            }
            // When no ad is shown, finishRunnable has already navigated and finished, so this
            // navigateNext returns at its isFinishing check; it matters only when adShown was
            // already set.
            finishRunnable.run();
            DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            navigateNext();
        }

        @Override
        public void onAdLoaded(final View thirdAdView) {
            DebugLog.v(SplashStringDecoder.decode(""), SplashStringDecoder.decode("") + timedOut);
            if (timedOut) {
                SplashReport.report((byte) 8, (byte) 7, (byte) 2, 0L, System.currentTimeMillis() - startTime, 0, launchType, sourceType);
                return;
            }
            // A null view is reported as a failure but the timeout stays armed, so
            // fallbackRunnable later performs the exit.
            if (thirdAdView == null) {
                SplashReport.report((byte) 8, (byte) 13, (byte) 2, 0L, System.currentTimeMillis() - startTime, 0, launchType, sourceType);

                return;
            }
            SplashReport.report((byte) 3, (byte) 0, (byte) 2, 0L, System.currentTimeMillis() - startTime, 0, launchType, sourceType);
            // ttContainer is bound by bindViews in showSplashLoaderAd; without it, or while
            // finishing, the loaded view is dropped.
            if (ttContainer == null || isFinishing()) return;
            // Stops a second ad view from being added once an ad is already displayed.
            if (adShown) return;
            // View changes are handed to UiThreadUtils because the SDK callback may not arrive on
            // the UI thread.
            UiThreadUtils.runOnUi(new Runnable() {
                @Override
                public void run() {
                    loadingAnimation.cancelAnimation();
                    loadingAnimation.setVisibility(View.GONE);
                    showThirdAdView(thirdAdView);
                }
            });
        }

        @Override
        public void onAdShow() {
            adShown = true;
            adShowTime = System.currentTimeMillis();
            SplashReport.report((byte) 4, (byte) 0, (byte) 2, 0L, System.currentTimeMillis() - startTime, 0, launchType, sourceType);
        }

        @Override
        public void onAdClick() {
            DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            // A click usually opens another screen, so navigation waits until this activity is
            // resumed again.
            navigateWhenResumed();
            SplashReport.report((byte) 5, (byte) 0, (byte) 2, 0L, System.currentTimeMillis() - adShowTime, 0, launchType, sourceType);
        }

        @Override
        public void onAdComplete() {
            SplashReport.report((byte) 6, (byte) 0, (byte) 2, 0L, System.currentTimeMillis() - adShowTime, 0, launchType, sourceType);
            // Removing all handler callbacks clears the timeout and any pending delayed navigation
            // before leaving.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            navigateNext();
        }

        @Override
        public void onAdClosed() {
            // handler is null after a back press or onDestroy; the splash is already exiting then,
            // so the close event is ignored.
            if (isFinishing() || handler == null) return;
            SplashReport.report((byte) 7, (byte) 0, (byte) 2, 0L, System.currentTimeMillis() - adShowTime, 0, launchType, sourceType);
            finishRunnable.run();
            DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            navigateNext();
        }

        @Override
        public void onRenderFail() {
            SplashReport.report((byte) 8, (byte) 10, (byte) 2, 0L, System.currentTimeMillis() - startTime, 0, launchType, sourceType);
            // Render failure exits through finishRunnable; the following navigateNext covers the
            // case where adShown was already set.
            finishRunnable.run();
            DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            navigateNext();
        }

        @Override
        public void onShowFail() {
            // Reported with the elapsed time from the load start, and ignored when the activity is
            // already finishing.
            SplashReport.report((byte) 7, (byte) 11, (byte) 2, 0L, System.currentTimeMillis() - startTime, 0, launchType, sourceType);
            if (isFinishing()) {
                return;
            }
            finishRunnable.run();
            DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            navigateNext();
        }
    };

    private GMSplashAd gmSplashAd = null;
    /**
     * Listener for the GMSplashLoader path. It mirrors splashCallback, but onAdLoaded passes the
     * ad object to showTtAd instead of a ready view.
     */
    private final GMSplashListener ttAdListener = new GMSplashListener() {
        @Override
        public void onLoadFail(AdError adError) {
            // Falls back to -1 when the SDK gives no error object, so the log and report still
            // carry a code.
            int code = -1;
            if (adError != null) {
                code = adError.code;
            }
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode("") + (adError != null ? adError.message : null) + SplashStringDecoder.decode("") + code);
            if (timedOut) {
                SplashReport.report((byte) 8, (byte) 8, (byte) 5, 0L, System.currentTimeMillis() - startTime, code, launchType, sourceType);
                return;
            }
            SplashReport.report((byte) 8, (byte) 3, (byte) 5, 0L, System.currentTimeMillis() - startTime, code, launchType, sourceType);

            cancelTimeout(fallbackRunnable);
            if (isFinishing()) {
                return;
            }
            finishRunnable.run();
        }

        @Override
        public void onAdLoaded(final GMSplashAd ad) {
            DebugLog.v(SplashStringDecoder.decode(""), SplashStringDecoder.decode("") + timedOut);
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode("") + ad + SplashStringDecoder.decode("") + timedOut);
            if (timedOut) {
                SplashReport.report((byte) 8, (byte) 7, (byte) 5, 0L, System.currentTimeMillis() - startTime, 0, launchType, sourceType);
                return;
            }
            if (ad == null) {
                SplashReport.report((byte) 8, (byte) 13, (byte) 5, 0L, System.currentTimeMillis() - startTime, 0, launchType, sourceType);
                return;
            }
            SplashReport.report((byte) 3, (byte) 0, (byte) 5, 0L, System.currentTimeMillis() - startTime, 0, launchType, sourceType);
            // ttContainer is bound by bindViews in loadThirdAd before the load starts; the ad is
            // dropped if it is missing or the activity is finishing.
            if (ttContainer == null || isFinishing()) return;
            if (adShown) return;
            showTtAd(ad);
        }

        @Override
        public void onNoAd() {
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            if (timedOut) {
                SplashReport.report((byte) 8, (byte) 9, (byte) 5, 0L, System.currentTimeMillis() - startTime, 0, launchType, sourceType);
                return;
            }
            SplashReport.report((byte) 8, (byte) 4, (byte) 5, 0L, System.currentTimeMillis() - startTime, 0, launchType, sourceType);

            cancelTimeout(fallbackRunnable);
            if (isFinishing()) {
                return;
            }
            finishRunnable.run();
            DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            navigateNext();
        }

        @Override
        public void onAdClicked() {
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            navigateWhenResumed();
            SplashReport.report((byte) 5, (byte) 0, (byte) 5, 0L, System.currentTimeMillis() - adShowTime, 0, launchType, sourceType);
        }

        @Override
        public void onAdShow() {
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            adShown = true;
            adShowTime = System.currentTimeMillis();
            SplashReport.report((byte) 4, (byte) 0, (byte) 5, 0L, System.currentTimeMillis() - startTime, 0, launchType, sourceType);
        }

        @Override
        public void onAdDismiss() {
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            SplashReport.report((byte) 6, (byte) 0, (byte) 5, 0L, System.currentTimeMillis() - adShowTime, 0, launchType, sourceType);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            navigateNext();
        }

        // Sends no report; before the timeout a show failure exits the same way as a load failure.
        @Override
        public void onShowFail(String error) {
            //加载失败，执行容错回调
            if (timedOut) {
                return;
            }

            cancelTimeout(fallbackRunnable);
            if (isFinishing()) {
                return;
            }
            finishRunnable.run();
        }

        @Override
        public void onAdSkip() {
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            // Without this check, a skip event right after the back key would navigate a second
            // time.
            if (!backPressed) {
                navigateWhenResumed();
            }
            SplashReport.report((byte) 10, (byte) 0, (byte) 5, 0L, System.currentTimeMillis() - adShowTime, 0, launchType, sourceType);
        }
    };

    //缓存预加载到的广告，超时时直接展示
    GMSplashListener preloadAdListener = new GMSplashListener() {
        @Override
        public void onAdLoaded(GMSplashAd ad) {
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode("") + ad);
            // fallbackRunnable checks this field; a non-null value makes a timeout show this
            // cached ad through showTtAd instead of leaving.
            gmSplashAd = ad;
        }

        @Override
        public void onNoAd() {
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
        }

        @Override
        public void onLoadFail(AdError adError) {
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode("") + adError.code + SplashStringDecoder.decode("") + adError);
        }

        @Override
        public void onAdClicked() {
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            navigateWhenResumed();
        }

        @Override
        public void onAdShow() {
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            adShown = true;
            adShowTime = System.currentTimeMillis();
        }

        @Override
        public void onAdDismiss() {
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            // The cached ad's dismissal leaves directly; the handler is cleared first so no
            // timeout or delayed navigation fires afterwards.
            navigateNext();
        }

        @Override
        public void onShowFail(String error) {
            if (timedOut) {
                return;
            }

            cancelTimeout(fallbackRunnable);
            if (isFinishing()) {
                return;
            }
            finishRunnable.run();
        }

        @Override
        public void onAdSkip() {
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            if (!backPressed) {
                navigateWhenResumed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SDK init, the commerce check and the result provider run before checkTaskRoot, so they
        // happen even when the activity finishes at once; views and the target intent are set up
        // only for a splash that will show.
        super.onCreate(savedInstanceState);

        //sdk初始化
        String appKey = AdConfig.getAppKey();
        AdManager.getInstance().initialize(appKey, null);

        checkCommerceAd(); //商业化

        callResultProvider(); //结果页打开状态初始化

        // 检查是否是重启后直接恢复的 Activity
        if (checkTaskRoot()) {
            return;
        }

        // Reached only when the splash will actually show.
        EventTracker.getInstance().track(100, 0);

        launchTime = System.currentTimeMillis();

        // Runs before the layout is set; navigateNext later starts the intent it keeps.
        readTargetIntent();

        setContentView(R.layout.splash_activity_ad_view);

        Intent intent = getIntent();
        // When the launch intent names a page in this extra, ProviderRouter opens it now and
        // hasExtra tells navigateNext not to route again.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(SplashStringDecoder.decode("")))) {
            hasExtra = true;
            ProviderRouter.route(this, intent.getStringExtra(SplashStringDecoder.decode("")));
        }

        loadingAnimation = (LottieAnimationView) findViewById(R.id.lottie_splash_loading);

        rootView = findViewById(R.id.splash_ad_root_view);

        pendingNavigate = false; //跳下一页面标记

        setBannerImages();

        // showSplashContent either inflates the default layout or starts the ad load; it is run
        // through UiThreadUtils because it changes views.
        UiThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                showSplashContent();
            }
        });

        // Also called from onNewIntent, so an activity that is already open still starts the
        // assistant.
        callAssistantProvider();

    }


    private void callResultProvider() {
        // Looks up the result provider by its route and initializes it on every launch, before the
        // task-root check.
        IResultProvider resultProvider = (IResultProvider) ARouter.getInstance().build(SplashStringDecoder.decode("")).navigation();
        resultProvider.init();
    }

    public void checkCommerceAd() {
        // Runs only when both the splash state flag and the app setting allow commerce; otherwise
        // nothing is set, not even the started flag.
        if (!(SplashState.isCommerceEnabled() && AppSettings.getInstance().isCommerceAllowed())) {
            return;
        }
        SplashState.setCommerceStarted(true);
        final ICommerceProvider provider = (ICommerceProvider) ARouter.getInstance().build(SplashStringDecoder.decode("")).navigation();
        if (provider == null) {
            return;
        }
        // Without the commerce SDK, preloading happens only when the ECPM selector reports preload
        // state 0: type 0 every time, and type 1 also when the last commerce time is more than 30
        // s old. For example, 45 000 ms since the last time gives both preloads, while 20 000 ms
        // gives only type 0.
        if (!(SplashState.useCommerceSdk())) {
            if (EcpmAdSelector.getInstance().getPreloadState() == 0) {
                provider.preload(0, null);
                if (System.currentTimeMillis() - AppSettings.getInstance().getLastCommerceTime() > 30 * 1000L) {
                    provider.preload(1, null);
                }
            }
        } else {
            final long requestStart = System.currentTimeMillis();
            final String sdkSource = provider.getSdkSource();
            // The activity is passed as a WeakReference, so this argument gives the loader no
            // strong reference to it.
            AdManager.getCommerceLoader().requestCommerceAd(new WeakReference<>(this), sdkSource, new CommerceRequestListener() {
                @Override
                public void onFailure(int errCode, String errMsg) {
                    DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode("") + errCode + SplashStringDecoder.decode("") + errMsg);
                    AdEventLogger.report(sdkSource, (byte) 0, (byte) 12, (byte) 3, (byte) 2, 0, errCode, errMsg);
                }

                @Override
                public void onSuccess(CommerceResponse response) {
                    DebugLog.v(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
                    // Elapsed milliseconds cast to int; a zero start or a negative result, such as
                    // after a clock change, is reported as 0.
                    int duration = (int) (System.currentTimeMillis() - requestStart);
                    if (requestStart == 0 || duration < 0) {
                        duration = 0;
                    }
                    AdEventLogger.report(sdkSource, (byte) 11, (byte) 3, (byte) 2, (byte) 2, duration, 0, "");
                }
            });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the channel check asks for it, the splash route is opened again with the same
        // hasExtra value and this instance finishes.
        if (ChannelHelper.shouldRelaunch()) {
            ARouter.getInstance().build(SplashStringDecoder.decode("")).withBoolean(SplashStringDecoder.decode(""), hasExtra).navigation();
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        callAssistantProvider();
    }

    private void callAssistantProvider() {
        Intent intent = getIntent();
        // The flag defaults to false, so an intent without it does not start the assistant.
        boolean timing = intent.getBooleanExtra(SplashStringDecoder.decode(""), false);
        if (timing) {
            IAssistantProvider assistantProvider = (IAssistantProvider) ARouter.getInstance().build(SplashStringDecoder.decode("")).navigation();
            if (assistantProvider != null) {
                assistantProvider.start();
            }
        }
    }

    private void setBannerImages() {
        ImageView splashDefBannerIv = (ImageView) findViewById(R.id.splash_ad_image_icon);
        splashDefBannerIv.setImageResource(R.drawable.splash_ad_banner);

        ImageView thirdAdBannerIv = (ImageView) findViewById(R.id.splash_third_ad_image_icon);
        thirdAdBannerIv.setImageResource(R.drawable.splash_ad_banner);
    }

    /**
     * Returns true only when the activity has finished itself. A launcher start that is not the
     * task root, meaning the app's task already exists, finishes when ShowGate declines and
     * records no show. Any other non-root start continues with launchType 2, and root starts keep
     * launchType 1.
     */
    private boolean checkTaskRoot() {
        if (!isTaskRoot()) {
            if (isLauncherIntent()) {
                if (!ShowGate.getInstance().shouldShow()) {
                    SplashState.setSplashAlive(false);
                    recordShowOnDestroy = false;
                    finish();
                    return true;
                }
            }
            launchType = 2;
        }
        SplashState.setSplashAlive(true);
        return false;
    }

    /**
     * Needs both the action and the category to match; a null intent counts as not a launcher
     * start.
     */
    private boolean isLauncherIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        return SplashStringDecoder.decode("").equals(intent.getAction())
                && intent.hasCategory(SplashStringDecoder.decode(""));
    }

    /**
     * @Method: showSplashContent
     * @Description: 显示一级开机屏
     */
    private void showSplashContent() {
        // The default layout and the ad load exclude each other: the first shows no loading
        // animation and starts no ad request here.
        if (SplashDefLayout.shouldShow()) {
            inflateDefLayout();
            loadingAnimation.setVisibility(View.GONE);
        } else {
            // On the listed ROMs the Lottie view is INVISIBLE, which keeps its space and still
            // plays; on other ROMs it is visible.
            if (RomChecker.isMiui() || RomChecker.isEmui() || RomChecker.isFlyme() || RomChecker.isColorOs() || RomChecker.isFuntouchOs() || RomChecker.isOriginOs() || RomChecker.isSmartisanOs() || RomChecker.isOneUi() || RomChecker.isHarmonyOs() || RomChecker.isMagicOs() || RomChecker.isRealmeUi() || RomChecker.isNubiaUi() || RomChecker.isZui() || RomChecker.isEui() || RomChecker.isHiOs() || RomChecker.isXos() || RomChecker.isMyOs()) {
                loadingAnimation.setVisibility(View.INVISIBLE);
            } else {
                loadingAnimation.setVisibility(View.VISIBLE);
            }
            loadingAnimation.playAnimation();
            loadSplashAd();
        }
    }

    private void loadSplashAd() {
        //设置当前设备首个启动页广告展示时间
        AppSettings appSettings = AppSettings.getInstance();
        // Recorded only once, when no first splash time has been stored yet.
        if (AppSettings.getInstance().getFirstSplashTime() == 0) {
            appSettings.setFirstSplashTime(System.currentTimeMillis());
        }

        // With the feature off, finishRunnable runs while handler is still null, so it simply
        // navigates on.
        if (!FeatureSwitch.isEnabled()) {
            finishRunnable.run();
            return;
        }

        AdManager.getInstance().preloadAd(SplashStringDecoder.decode(""), 0, 1, null);

        // Without storage permission the load is skipped and the splash exits at once.
        if (!hasStoragePermission()) {
            Logger.e(logTag, SplashStringDecoder.decode(""));
            finishRunnable.run();
            return;
        }

        // The configured maximum interval is used directly as the postDelayed delay in
        // milliseconds.
        int timeout = SplashConfig.getMaxInterval();
        Logger.i(logTag, SplashStringDecoder.decode("") + timeout);

        // Created only after the early exits above, so those exits run with no handler.
        handler = new WeakHandler(this);
        Logger.d(logTag, Thread.currentThread().getName() + SplashStringDecoder.decode(""));
        SplashReport.report((byte) 1, (byte) 0, (byte) 0, 0L, 0L, 0, launchType, sourceType);
        // Both timestamps are reset before the timeout is posted, so reports measure from this
        // load.
        startTime = System.currentTimeMillis();
        adShowTime = 0L;
        // 超时后由 fallbackRunnable 兜底跳转
        postDelayedTask(fallbackRunnable, timeout);

        // Any exception while requesting exits through finishRunnable, which also removes the
        // timeout posted above.
        try {
            requestAd();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            finishRunnable.run();
        }

    }

    private void inflateDefLayout() {
        // A second call finds defStubView set and navigates on instead of inflating again.
        if (null == defStubView) {
            defStubView = ((ViewStub) findViewById(R.id.splash_def_view_stub)).inflate();
            defLayout = (SplashDefLayout) defStubView.findViewById(R.id.splash_def_layout_root);
            if (null == defLayout) {
                DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
                navigateNext();
                return;
            }
            // The callback is cleared before init, and init receives an empty Bundle.
            defLayout.setISplashCallback(null);
            defLayout.init(new Bundle());
        } else {
            DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            navigateNext();
        }
    }

    /**
     * Does nothing when handler is null, which is the case until loadSplashAd creates it.
     */
    private void postDelayedTask(Runnable runnable, long delay) {
        if (handler != null && runnable != null)
            handler.postDelayed(runnable, delay);
    }

    private boolean hasStoragePermission() {
        return ProcessUtils.hasStoragePermission(BaseApplication.getContext());
    }

    /**
     * Precedence: the global switch selects the native render path; otherwise the third-party
     * switch selects GMSplashLoader, and failing both, the show strategy code chooses in
     * onSplashResult.
     */
    private void requestAd() {
        long timeDelay = System.currentTimeMillis() - launchTime;
        Logger.e(adLogTag, SplashStringDecoder.decode("") + timeDelay);

        Logger.e(adLogTag, SplashStringDecoder.decode("") + ThirdAdSwitch.useThirdAd());
        boolean isGlobalOn = SplashConfig.isGlobalOn();
        if (isGlobalOn) {
            loadCmcmAd();
            return;
        }

        boolean isBuy = ThirdAdSwitch.useThirdAd();
        if (isBuy) {
            loadThirdAd();
        } else {
            adSource = SplashConfig.getShowStrategy();
            onSplashResult(adSource);
        }
    }


    /**
     * holder lets the anonymous listener replace the ad it was given. loadNativeAd's return value
     * is stored first and checked after the call, so an ad available at once is shown without
     * waiting for the callback.
     */
    private void loadCmcmAd() {
        Log.v(SplashStringDecoder.decode(""), SplashStringDecoder.decode("") + AdConfig.getSplashPosId());
        bindViews();
        final INativeAd[] holder = {null};
        holder[0] = AdManager.getInstance().loadNativeAd(AdConfig.getSplashPosId(), new NativeAdLoadListener() {
            @Override
            public void onAdLoaded(List<INativeAd> nativeAds) {
                Log.v(SplashStringDecoder.decode(""), SplashStringDecoder.decode("") + nativeAds);
                // The first ad of a non-empty list replaces the returned one; a null or empty list
                // keeps whatever loadNativeAd returned.
                if (nativeAds != null && !nativeAds.isEmpty()) {
                    holder[0] = nativeAds.get(0);
                }

                final INativeAd ad = selectBestAd(holder[0]);
                if (ad != null) {
                    showRenderingAd(ad);
                }
            }

            @Override
            public void onAdFailed(AdLoadError adError) {
                // Even on failure the selector may still supply an ad from its own stock, so null
                // is passed as the loaded ad.
                final INativeAd ad = selectBestAd(null);
                if (ad != null) {
                    showRenderingAd(ad);
                    return;
                }

                // 获取不到有效广告
                Log.v(SplashStringDecoder.decode(""), SplashStringDecoder.decode("") + adError.getErrorInfo());
                // The timeout is removed so it cannot navigate a second time after this exit.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                if (isFinishing()) {
                    return;
                }
                navigateNext();
            }

        }, false, this);

        if (holder[0] != null) {
            Log.v(SplashStringDecoder.decode(""), SplashStringDecoder.decode("") + holder[0].getTitle());
            final INativeAd ad = selectBestAd(holder[0]);
            if (ad != null) {
                showRenderingAd(ad);
            }
        }
    }

    /**
     * Three steps through EcpmAdSelector: match the loaded ad against adSlotIds, pick a preferred
     * ad, then resolve between the two. hasAmazon is true only when a preferred ad exists and
     * differs from the matched one. Returns null when nothing resolves.
     */
    private INativeAd selectBestAd(INativeAd loadedAd) {
        final INativeAd matchedAd = EcpmAdSelector.getInstance().matchAd(loadedAd, adSlotIds);
        final INativeAd preferredAd = EcpmAdSelector.getInstance().pickPreferredAd(matchedAd);
        boolean hasAmazon = preferredAd != null && !preferredAd.equals(matchedAd);
        INativeAd resolvedAd = EcpmAdSelector.getInstance().resolveAd(preferredAd, hasAmazon);
        if (resolvedAd == null) {
            return null;
        }
        DebugLog.d(adLogTag, SplashStringDecoder.decode("") + resolvedAd.getSource());
        // 选中的是匹配结果且不是传入的广告时，按其位置重新请求
        if (resolvedAd.equals(matchedAd) && !resolvedAd.equals(loadedAd)) {
            DebugLog.d(adLogTag, SplashStringDecoder.decode(""));
            resolvedAd = AdManager.getInstance().reloadAd(resolvedAd.getPosId(), true);
        }
        DebugLog.d(adLogTag, SplashStringDecoder.decode("") + resolvedAd.getSource());
        return resolvedAd;
    }

    /**
     * start and startTime are read back to back, so the reported gap startTime - start is about 0
     * ms. Code 1 uses SplashAdLoader, code 3 uses GdtSplashAd on the UI thread, and code 2 or any
     * unknown code exits through finishRunnable.
     */
    private void onSplashResult(final int source) {
        final long start = System.currentTimeMillis();
        startTime = System.currentTimeMillis();
        Logger.e(logTag, SplashStringDecoder.decode("") + source);
        switch (source) {
            case 1:
                SplashReport.report((byte) 2, (byte) 0, (byte) 2, startTime - start, 0L, 0, launchType, sourceType);
                showSplashLoaderAd();
                break;
            case 2:
                finishRunnable.run();
                break;
            case 3:
                SplashReport.report((byte) 2, (byte) 0, (byte) 4, startTime - start, 0L, 0, launchType, sourceType);
                UiThreadUtils.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        showGdtAd(start);
                    }
                });
                break;
            default:
                finishRunnable.run();
                break;
        }
    }

    private void showSplashLoaderAd() {
        bindViews();
        logoLayout.setVisibility(View.VISIBLE);

        // The stored show count goes up by one before loading, for example from 3 to 4.
        int showCount = SplashConfig.getSplashLoaderCount() + 1;
        SplashConfig.recordSplashLoaderCount(showCount);
        // The callback set on the singleton loader is cleared again in onDestroy.
        SplashAdLoader.getInstance().setCallback(splashCallback);
        SplashAdLoader.getInstance().load(SplashConfig.getInterval());
    }

    /**
     * Adds the loader's view and cancels the timeout; adShown is set later by onAdShow, not here.
     */
    private void showThirdAdView(View thirdAdView) {
        ttContainer.setVisibility(View.VISIBLE);
        ttContainer.addView(thirdAdView);
        cancelTimeout(fallbackRunnable);
        showBottomBar();

        SplashReport.report((byte) 9, (byte) 0, (byte) 2, 0L, System.currentTimeMillis() - startTime, 0, launchType, sourceType);
    }

    private void loadThirdAd() {
        Logger.i(adLogTag, SplashStringDecoder.decode("") + SplashConfig.getGmSplashSlotId(AdConstants.PosIds.getGmSplashKey()));
        // When the GMSplash switch is off, the splash exits at once instead of waiting for the
        // timeout.
        boolean isOpen = SplashConfig.isGmSplashOn();
        if (isOpen) {
            bindViews();
            logoLayout.setVisibility(View.VISIBLE);

            new GMSplashLoader().load(this, SplashConfig.getGmSplashSlotId(AdConstants.PosIds.getGmSplashKey()), ttAdListener);
        } else {
            finishRunnable.run();
        }
    }

    /**
     * Called from ttAdListener.onAdLoaded and from fallbackRunnable with the cached ad. The
     * timeout is cancelled right after showAd so fallbackRunnable cannot exit over the displayed
     * ad.
     */
    private void showTtAd(final GMSplashAd splashAd) {
        UiThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                DebugLog.v(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
                ttContainer.setVisibility(View.VISIBLE);
                loadingAnimation.cancelAnimation();
                loadingAnimation.setVisibility(View.GONE);
                splashAd.showAd(ttContainer);
                cancelTimeout(fallbackRunnable);
                showBottomBar();
                SplashReport.report((byte) 9, (byte) 0, (byte) 5, 0L, System.currentTimeMillis() - startTime, 0, launchType, sourceType);
            }
        });

    }

    /**
     * Native render path; only this path shows the skip button and starts the countdown.
     */
    private void showRenderingAd(final INativeAd ad) {
        UiThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                Log.v(SplashStringDecoder.decode(""), SplashStringDecoder.decode("") + ad.getTitle());
                ad.setShowType(39);
                final AdRenderView adView = AdManager.getInstance().createAdView(SplashAdActivity.this, ad, null, null);
                View view = adView.getView();

                // The container is emptied first because loadCmcmAd can reach this from both the
                // returned ad and the callback, which leaves a single ad view in place.
                renderingContainer.removeAllViews();
                renderingContainer.setVisibility(View.VISIBLE);
                renderingContainer.addView(view, 0);

                adView.startShow();

                loadingAnimation.cancelAnimation();
                loadingAnimation.setVisibility(View.INVISIBLE);

                cancelTimeout(fallbackRunnable);
                showBottomBar();

                skipContainer.setVisibility(View.VISIBLE);
                startCountDown();
            }
        });
    }

    /**
     * With no handler there is no delayed queue, so navigation happens at once. Otherwise
     * pendingNavigate is set for onResume, and a check 500 ms later navigates if the activity is
     * still resumed, for example when the click opened nothing. If the activity was paused,
     * onResume navigates on return.
     */
    private void navigateWhenResumed() {
        if (handler == null) {
            DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            navigateNext();
        } else {
            pendingNavigate = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (resumed) {
                        DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
                        navigateNext();
                    }
                }
            }, 500);
        }
    }

    /**
     * Posted for the configured maximum interval. It does nothing when an ad is already on screen;
     * otherwise it sets timedOut and then either shows the cached preloaded ad or reports the
     * timeout and leaves.
     */
    private final Runnable fallbackRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode("") + adShown);
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode("") + adShown);
            if (adShown) {
                return;
            }
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            timedOut = true;
            if (gmSplashAd != null) {
                Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
                showTtAd(gmSplashAd);
            } else {
                SplashReport.report((byte) 8, (byte) 6, SplashReport.toCode(adSource), 0L, 0L, 0, launchType, sourceType);
                // finishRunnable navigates and finishes here because adShown is false, so the
                // following navigateNext stops at its isFinishing check.
                finishRunnable.run();
                DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
                navigateNext();
            }
        }
    };

    /**
     * Removes only the given runnable; other delayed navigation stays queued.
     */
    private void cancelTimeout(Runnable runnable) {
        Logger.i(adLogTag, SplashStringDecoder.decode(""));
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(runnable);
    }

    /**
     * Usual exit of the splash, and repeat calls are no-ops because of isFinishing: for example,
     * finishRunnable followed by navigateNext in one callback opens the next page once. Choice
     * order: the checked target intent; nothing when hasExtra is set because the page is already
     * open; the routed page with intExtra when it is nonzero; otherwise the routed page without
     * it.
     */
    private void navigateNext() {
        Logger.d(logTag, SplashStringDecoder.decode(""));
        if (isFinishing()) return;
        if (targetIntent != null) {
            startActivity(targetIntent);
        } else if (!skipNavigate) {
            Intent intent = getIntent();
            if (intent != null) {
                intExtra = intent.getIntExtra(SplashStringDecoder.decode(""), 0);
            }

            if (hasExtra) {
                //展示页面已经被拉起，只关闭开屏
            } else if (intExtra != 0) {
                ARouter.getInstance().build(SplashStringDecoder.decode(""))
                        .withInt(SplashStringDecoder.decode(""), intExtra)
                        .withBoolean(SplashStringDecoder.decode(""), hasExtra).navigation();
            } else {

                ARouter.getInstance().build(SplashStringDecoder.decode("")).withBoolean(SplashStringDecoder.decode(""), hasExtra).navigation();
            }
        }
        // The activity finishes in every branch after the next page has been started.
        skipNavigate = false;
        finish();
    }

    private void showBottomBar() {
        // Null until bindViews has run, so paths without bound views skip the bar.
        if (thirdAdBottom != null) {
            thirdAdBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears every pending handler callback, both the timeout and any delayed navigation, and
     * navigates only when no ad is displayed; when an ad is showing, its own dismiss or close
     * callback ends the splash.
     */
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (!adShown) {
                // Wrapped so that a logging failure cannot stop the navigation below.
                logSafely(SplashStringDecoder.decode(""));
                DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
                navigateNext();
            }
        }
    };

    /**
     * Seconds left in the render-path countdown; the Timer thread writes it and the UI thread
     * reads it in updateCountDown.
     */
    private int countDown = 5;

    /**
     * Gdt path. Durations are measured from the start argument captured in onSplashResult, except
     * the timed-out report, which uses startTime. onAdPresent is the only callback here that
     * cancels the timeout and sets adShown.
     */
    public void showGdtAd(final long start) {
        gdtShowing = true;
        bindViews();
        loadingAnimation.cancelAnimation();
        loadingAnimation.setVisibility(View.GONE);
        logoLayout.setVisibility(View.VISIBLE);
        gdtContainer.setVisibility(View.VISIBLE);
        // Stored show count goes up by one before the ad is created, as in showSplashLoaderAd.
        int showCount = SplashConfig.getGdtCount() + 1;
        SplashConfig.recordGdtCount(showCount);
        new GdtSplashAd(SplashAdActivity.this, gdtContainer, new GdtSplashListener() {

            @Override
            public void onAdDismissed() {
                Logger.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
                DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
                // Dismissal waits for a resume like a click, unless the back key has already
                // navigated.
                if (!backPressed) {
                    navigateWhenResumed();
                }
                SplashReport.report((byte) 7, (byte) 0, (byte) 4, 0L, System.currentTimeMillis() - start, 0, launchType, sourceType);

            }

            @Override
            public void onAdPresent() {
                Logger.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
                cancelTimeout(fallbackRunnable);
                showBottomBar();
                adShown = true;
                SplashReport.report((byte) 4, (byte) 0, (byte) 4, 0L, System.currentTimeMillis() - start, 0, launchType, sourceType);
            }

            @Override
            public void onAdClicked() {
                Logger.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
                DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
                navigateWhenResumed();
                SplashReport.report((byte) 5, (byte) 0, (byte) 4, 0L, System.currentTimeMillis() - start, 0, launchType, sourceType);

            }

            @Override
            public void onAdExposure() {
                Logger.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            }

            @Override
            public void onNoAd(int errorCode, String errorMsg) {
                Logger.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode("") + errorCode + SplashStringDecoder.decode("") + errorMsg);
                Logger.e(SplashStringDecoder.decode(""), SplashStringDecoder.decode("") + errorMsg + SplashStringDecoder.decode("") + errorCode + SplashStringDecoder.decode("") + timedOut);
                // Unlike the other listeners, a no-ad after the timeout also navigates;
                // navigateNext does nothing if fallbackRunnable has already finished the activity.
                if (timedOut) {
                    SplashReport.report((byte) 8, (byte) 8, (byte) 4, 0L, System.currentTimeMillis() - startTime, 0, launchType, sourceType);
                    DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
                    navigateNext();
                    return;
                }
                SplashReport.report((byte) 8, (byte) 3, (byte) 4, 0L, System.currentTimeMillis() - start, errorCode, launchType, sourceType);
                // With isSkipEnabled returning false, a no-ad before the timeout cancels the
                // timeout and exits through finishRunnable; the other branch reaches the same
                // finishRunnable exit through onSplashResult(2).
                if (!timedOut && isSkipEnabled()) {
                    onSplashResult(2);
                } else {
                    cancelTimeout(fallbackRunnable);
                    finishRunnable.run();
                }

            }

            @Override
            public void onAdTick(long millisUntilFinished) {
                Logger.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            }
        });
    }

    private boolean isSkipEnabled() {
        return false;
    }

    /**
     * Looks up all ad containers from rootView and returns early once onDestroy has cleared it.
     * Calling it more than once rebinds the same views and replaces the skip listener.
     */
    private void bindViews() {
        if (rootView == null) return;
        thirdAdContainer = (FrameLayout) rootView.findViewById(R.id.splash_third_ad_container);
        gdtContainer = (FrameLayout) rootView.findViewById(R.id.splash_third_gdt);
        ttContainer = (FrameLayout) rootView.findViewById(R.id.splash_third_tt);
        renderingContainer = (FrameLayout) rootView.findViewById(R.id.splash_rendering_ad);
        skipContainer = (LinearLayout) rootView.findViewById(R.id.ll_skip_container);
        // Skip clears the timeout and any delayed navigation before leaving, so nothing fires
        // afterwards.
        skipContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinishing()) return;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                navigateNext();
            }
        });
        countDownText = (TextView) rootView.findViewById(R.id.tv_count_down);

        adLayout = (RelativeLayout) rootView.findViewById(R.id.splash_ad_layout);
        adContentView = (RelativeLayout) rootView.findViewById(R.id.splash_ad_content_view);
        iconAppName = (RelativeLayout) rootView.findViewById(R.id.icon_app_name);

        logoLayout = (RelativeLayout) rootView.findViewById(R.id.splash_logo);

        thirdAdBottom = (LinearLayout) rootView.findViewById(R.id.splash_third_ad_bottom);
        initLogo();
    }

    /**
     * Removes any earlier logo first, so repeated bindViews calls leave one logo. topMargin is the
     * dimension minus the status bar height: for example, 200 px - 72 px gives 128 px.
     */
    public void initLogo() {
        if (logoLayout == null) return;
        logoLayout.removeAllViews();

        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.privacy_logo);
        logo.setScaleType(ImageView.ScaleType.CENTER);
        RelativeLayout.LayoutParams logoParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int spaceTop = getResources().getDimensionPixelSize(R.dimen.splash_start_page_privacy_top);
        logoParam.topMargin = spaceTop - statusBarHeight;
        logoParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoLayout.addView(logo, logoParam);
    }

    /**
     * Exceptions from Logger are swallowed so finishRunnable always reaches its navigateNext.
     */
    private void logSafely(String message) {
        try {
            Logger.e(logTag, message);
        } catch (Exception ignored) {
        }
    }

    /**
     * Takes a parcelable Intent from the extras and keeps it only if resolvesToOwnActivity accepts
     * it; a missing intent or missing extras leave targetIntent null.
     */
    private void readTargetIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Intent target = extras.getParcelable(SplashStringDecoder.decode(""));
            if (target != null && resolvesToOwnActivity(target)) {
                targetIntent = target;
            }
        }
    }

    /**
     * Accepts an intent only when it resolves to an activity in this app's own package. It then
     * pins the resolved component so a later start goes to that activity, and removes the URI
     * grant flags so starting it passes on no URI permissions. Returns false for intents that do
     * not resolve or resolve to another package.
     */
    private boolean resolvesToOwnActivity(Intent intent) {
        ComponentName component = intent.resolveActivity(getPackageManager());
        if (component == null || !getPackageName().equals(component.getPackageName())) {
            return false;
        }
        intent.setComponent(component);
        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        return true;
    }

    @Override
    public void onBackPressed() {
        // The handler is nulled after clearing, so later navigateWhenResumed calls navigate at
        // once and postDelayedTask and cancelTimeout do nothing. super is not called; the activity
        // finishes through navigateNext instead.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
        backPressed = true;
        navigateNext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A navigation deferred by an ad click or dismissal runs as soon as the user returns.
        resumed = true;
        if (pendingNavigate) {
            DebugLog.d(SplashStringDecoder.decode(""), SplashStringDecoder.decode(""));
            navigateNext();
        }
    }

    @Override
    protected void onPause() {
        // Cleared before super so the 500 ms check in navigateWhenResumed sees the pause.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counts the show with ShowGate unless checkTaskRoot finished the activity early.
        if (recordShowOnDestroy) {
            ShowGate.getInstance().recordShow();
        }
        // Clearing rootView makes any later bindViews call return without binding.
        rootView = null;

        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // SplashAdLoader is a singleton; clearing its callback stops later results from reaching
        // this destroyed activity.
        SplashAdLoader.getInstance().setCallback(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers the default layout's permission request. State 2 is set first, and 4 when both
        // counted permissions were granted; afterwards the default layout hides and the ad load
        // starts as on a normal launch.
        defLayout.setState(2);
        if (requestCode == SplashDefLayout.REQUEST_CODE_PERMISSIONS) {
            int grantedCount = 0;

            // permissions and grantResults are parallel arrays, so index i pairs each name with
            // its result.
            for (int i = 0; i < permissions.length; i++) {

                if (SplashStringDecoder.decode("").equals(permissions[i])) {
                    int grantResult = grantResults[i];
                }

                // Each of the two checks adds one for a granted entry, so both permissions granted
                // gives grantedCount 2.
                if (SplashStringDecoder.decode("").equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedCount++;
                }

                if (SplashStringDecoder.decode("").equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedCount++;
                }

            }

            if (grantedCount == 2) {
                defLayout.setState(4);
            }

            UiThreadUtils.runOnUi(new Runnable() {
                @Override
                public void run() {
                    loadingAnimation.setVisibility(View.INVISIBLE);
                    loadingAnimation.playAnimation();
                }
            });
            defLayout.setVisibility(View.GONE);
            loadSplashAd();
        }
    }

    /**
     * Shows the starting value at once, then a Timer ticks every 1000 ms after a 1000 ms delay.
     * Each tick posts a UI update and then decrements, so with 5 the ticks at 1 to 5 s count from
     * 5 down to 0, and the tick at about 6 s finds 0, cancels the timer and its task, and its UI
     * update navigates.
     */
    private void startCountDown() {
        countDown = SplashConfig.getCountDownSeconds();
        countDownText.setText(String.valueOf(countDown));
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (countDown == 0) {
                    timer.cancel();
                    cancel();
                }
                updateCountDown();
                countDown--;
            }
        }, 1000, 1000);
    }

    private void updateCountDown() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The UI runnable reads countDown when it runs, possibly after the Timer's
                // decrement, so the test is <= 0; this also catches the -1 left after the final
                // tick.
                if (countDown <= 0) {
                    countDownText.setText(SplashStringDecoder.decode(""));
                    if (isFinishing()) return;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    navigateNext();
                } else {
                    countDownText.setText(String.valueOf(countDown));
                }
            }
        });
    }

    /**
     * Holds the activity only weakly. handleMessage looks it up but takes no action, so this
     * handler is used only for posting and clearing runnables.
     */
    static class WeakHandler extends Handler {
        private final WeakReference<Activity> activityRef;

        public WeakHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity != null) {
            }
        }
    }

}
