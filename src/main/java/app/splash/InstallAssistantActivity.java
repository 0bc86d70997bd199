package app.splash;

import android.animation.Animator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcm.ad.AdConfig;
import com.cmcm.ad.AdLoader;
import com.cmcm.ad.AdPriority;
import com.cmcm.ad.interfaces.AdError;
import com.cmcm.ad.interfaces.AdOperatorListener;
import com.cmcm.ad.interfaces.AdPreloadListener;
import com.cmcm.ad.interfaces.NativeAd;
import com.cmcm.ad.ui.view.AdRender;
import com.special.feature.FeatureSwitch;
import com.special.assistant.R;
import com.special.assistant.StringDecoder;
import com.special.assistant.cloudconfig.CloudConfig;
import com.special.assistant.cloudconfig.StatsPrefs;
import com.special.assistant.report.PairReport;
import com.special.base.activity.VideoBaseActivity;
import com.special.base.application.BaseApplication;
import com.special.common.settings.AppSettings;
import com.special.common.settings.AdBlockState;
import com.special.common.config.FeatureGate;
import com.special.common.report.ActionLogger;
import com.special.common.report.AdEventLogger;
import com.special.common.prefs.InstallPrefs;
import com.special.common.workScence.SceneTracker;
import com.special.common.cloud.CommonCloudManager;
import com.special.connector.assistant.IAssistantProvider;
import com.special.connector.home.IHomeProvider;
import com.special.utils.AppUtils;
import com.special.utils.DebugLog;
import com.special.utils.HtmlUtils;
import com.special.utils.Logger;
import com.special.utils.StringUtils;
import app.AdRequestHelper;

import java.math.BigDecimal;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class InstallAssistantActivity extends VideoBaseActivity implements View.OnClickListener {
    private final static String TAG = InstallAssistantActivity.class.getSimpleName();

    private static final String extraTypeKey = StringDecoder.decode("");
    private static final String extraPackageKey = StringDecoder.decode("");

    //Countdown
    private long countdownSeconds = 3;
    private Timer countdownTimer;
    private TimerTask countdownTask;

    //UI elements
    private FrameLayout headView;
    private TextView titleView;
    private View closeView;
    private TextView contentView;
    private ImageView iconView;
    private TextView tipsView;
    private LinearLayout installLayout;
    private TextView installButton;
    private ViewGroup adContainer;
    private LottieAnimationView rocketView;

    private int installType = 0;
    private String currentPackage = "";

    static String placementId = AdConfig.PosId.getAssistantPosId();
    private boolean skipBackOnNewIntent = false;
    private final Handler handler = new Handler();
    private Runnable pendingAttach;
    private int headHeight;
    private static long lastResumeTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionLogger.report((byte) 6, 9, 5, 0);

        Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));

        // Ignore a relaunch within 10 seconds of the last resume
        if (System.currentTimeMillis() - lastResumeTime < 10000) {
            Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            finish();
            return;
        }
        placementId =  AdConfig.PosId.getAssistantPosId();
        ActionLogger.report((byte) 5, 9, 5, 0);
        skipBackOnNewIntent = false;

        setContentView(R.layout.activity_install_and_uninstall);

        AdEventLogger.report(placementId, (byte) 16, (byte) 3, (byte) 1, (byte) 2, 0);
        final long requestStartTime = System.currentTimeMillis();
        AdLoader.getInstance().preload(placementId, new AdPreloadListener() {
            @Override
            public void onLoaded() {
                AdEventLogger.report(placementId, (byte) 16, (byte) 3, (byte) 2,
                        (byte) 2, (int) (System.currentTimeMillis() - requestStartTime));
            }

            @Override
            public void onFailed(AdError errorCode) {
                AdEventLogger.report(placementId, (byte) 16, (byte) 3, (byte) 3,
                        (byte) 2, 0, 2);
            }
        });
        AdLoader.getInstance().preload(CleanResultActivity.adPlacement, null);

        initViews();
        handleIntent(getIntent());
        if (CommonCloudManager.isAutoCloseEnabled()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, CommonCloudManager.getAutoCloseDelaySeconds() * 1000L);
        }
    }

    @Override
    public void onLeaveApp() {
        super.onLeaveApp();
        skipBackOnNewIntent = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                skipBackOnNewIntent = false;
            }
        }, 10 * 1000L);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideRocket();
            }
        });
    }

    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateButtonText(false);
                    }
                });
                if (countdownSeconds == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            launchAssistant();
                        }
                    });
                    if (null != countdownTimer) {
                        countdownTimer.cancel();
                        this.cancel();
                    }
                }
                countdownSeconds--;
            }
        };

        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (null != countdownTask) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    private void updateButtonText(boolean bStarted) {
        if (!bStarted && countdownSeconds > 0) {
            installButton.setText(getString(R.string.assistant_install_btn, countdownSeconds));
        } else {
            installButton.setText(StringDecoder.decode(""));
        }
    }

    private void launchAssistant() {
        showRocket();
        IAssistantProvider assistantService = (IAssistantProvider) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        if (assistantService != null) {
            Logger.e(StringDecoder.decode(""), StringDecoder.decode(""));
            assistantService.requestAd(InstallAssistantActivity.this, 101, 9);
        }
    }

    private void hideRocket() {
        if (rocketView != null) {
            if (rocketView.isAnimating()) {
                rocketView.cancelAnimation();
            }
            rocketView.setVisibility(View.GONE);
        }
    }

    private void showRocket() {
        setCloseVisibility(View.INVISIBLE);
        rocketView.setVisibility(View.VISIBLE);
        rocketView.setRepeatCount(LottieDrawable.INFINITE);
        rocketView.playAnimation();
        rocketView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        handleIntent(intent);
        if (skipBackOnNewIntent) {
            moveTaskToBack(true);
        }
        if (installLayout != null) {
            installLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCloseVisibility(View.VISIBLE);
                }
            }, 1000L);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
    }

    private void initViews() {
        headView = findViewById(R.id.head_view);
        titleView = findViewById(R.id.assistant_install_title);
        closeView = findViewById(R.id.closeTv);
        contentView = findViewById(R.id.assistant_install_content);
        iconView = findViewById(R.id.assistant_install_pic);
        tipsView = findViewById(R.id.assistant_install_tips);
        installLayout = findViewById(R.id.assistant_install_layout);
        installButton = findViewById(R.id.assistant_install_btn);

        closeView.setOnClickListener(this);
        installLayout.setOnClickListener(this);
        rocketView = findViewById(R.id.lav_rocket_wait);
        adContainer = findViewById(R.id.ad_content);
        if (CommonCloudManager.isAdEnabled()) {
            loadAd(adContainer);
        }
        if (FeatureGate.isCountdownEnabled()) {
            installButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetCountdown();
                }
            }, 1000L);
            installButton.setText(getString(R.string.assistant_install_btn, countdownSeconds));
        } else {
            installButton.setText(StringDecoder.decode(""));
        }
    }

    public void setCloseVisibility(final int visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (closeView != null) {
                    closeView.setVisibility(visibility);
                }
            }
        });
    }

    private void resetCountdown() {
        countdownSeconds = 3;
        startCountdown();
    }

    public static void launchInstallPage(final Context context, final String packageName, final int installType) {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        if (!FeatureSwitch.isEnabled()) {
            ActionLogger.report((byte) 4, 9, 5, 1);
            return;
        }
        if (AdBlockState.isRestricted() || AdBlockState.isBlocked()) {
            ActionLogger.report((byte) 4, 9, 5, 3);
            Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        if (installType == 3) {
            long lastReplaceInstall = StatsPrefs.getInstance().getLastReplaceInstallTime();
            int intervalMin = CloudConfig.getReplaceInstallIntervalMinutes();
            if (System.currentTimeMillis() - lastReplaceInstall <= intervalMin * 60 * 1000) {
                ActionLogger.report((byte) 4, 9, 5, 33);
                return;
            }
        }
        Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        if (CommonCloudManager.isAdEnabled()) {
            AdLoader.getInstance().preload(placementId, null);
        }
        try {
            InstallPrefs.setLaunching(context, true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(context, InstallAssistantActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.putExtra(StringDecoder.decode(""), installType);
                    intent.putExtra(StringDecoder.decode(""), packageName);
                    SceneTracker.markIntent(intent);
                    PendingIntent pendingIntent = PendingIntent
                            .getActivity(context, 10102, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                        try {
                            context.startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                    SceneTracker.trackPending(context, pendingIntent);
                    SceneTracker.releasePending(context, pendingIntent);
                    SceneTracker.trackIntent(context, intent);
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAd(final ViewGroup adContainer) {
        final NativeAd[] adToShow = {null};
        AdEventLogger.report(placementId, (byte) 16, (byte) 3, (byte) 1,
                (byte) 1, 0);
        final long requestStartTime = System.currentTimeMillis();
        adToShow[0] = AdLoader.getInstance().loadNativeAd(placementId, new AdRequestHelper.AdLoadListener() {
            @Override
            public void onAdLoaded(List<NativeAd> ads) {
                Logger.i(TAG, StringDecoder.decode("") + ads.size());
                if (ads != null && !ads.isEmpty()) {
                    adToShow[0] = ads.get(0);
                }
                NativeAd nativeAd = selectAd(adToShow[0]);
                if (nativeAd != null) {
                    showAdView(adContainer, nativeAd, nativeAd.getPosId());
                    AdEventLogger.report(nativeAd.getPosId(), (byte) 16, (byte) 3, (byte) 2,
                            (byte) 1, (int) (System.currentTimeMillis() - requestStartTime));
                } else {
                    ActionLogger.reportFail((byte) 22, 9, 5, 0, StringDecoder.decode(""));
                    AdEventLogger.report(placementId, (byte) 16, (byte) 3, (byte) 3,
                            (byte) 1, 0, 2);
                }
            }

            @Override
            public void onAdFailed(AdError errorCode) {
                ActionLogger.reportFail((byte) 22, 9, 5, 0, String.valueOf(errorCode.getCode()));
                AdEventLogger.report(placementId, (byte) 16, (byte) 3, (byte) 3,
                        (byte) 1, 0, 2);
                Logger.e(TAG, StringDecoder.decode(""));
            }
        }, false, this);
        if (adToShow[0] != null) {
            NativeAd nativeAd = selectAd(adToShow[0]);
            if (nativeAd != null) {
                showAdView(adContainer, nativeAd, nativeAd.getPosId());
            }
        }
    }

    String adPlacements[] = {AdConfig.PosId.getPreferredPosId(), AdConfig.PosId.getAssistantPosId(),
            AdConfig.PosId.SHARED_POS_ID, AdConfig.PosId.BACKUP_POS_ID, AdConfig.PosId.RESERVE_POS_ID,
            AdConfig.PosId.EXTRA_POS_ID, AdConfig.PosId.SPARE_POS_ID};

    private NativeAd selectAd(NativeAd originalAd) {
        NativeAd priorityAd = AdPriority.getInstance().pickPreferred(originalAd, adPlacements);
        NativeAd finalAd = AdPriority.getInstance().pickValid(priorityAd, false);
        if (finalAd == null) {
            return null;
        }
        DebugLog.d(TAG, StringDecoder.decode("") + finalAd.getSource());
        if (finalAd.equals(priorityAd)) {
            if (!finalAd.equals(originalAd)) {
                DebugLog.d(TAG, StringDecoder.decode(""));
                finalAd = AdLoader.getInstance().getCachedAd(finalAd.getPosId(), true);
            }
        }
        DebugLog.d(TAG, StringDecoder.decode("") + finalAd.getSource());
        return finalAd;
    }

    private void showAdView(final ViewGroup adContainer, final NativeAd nativeAd, final String requestId) {
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                nativeAd.setDisplayStyle(32);
                AdRender.AdViewHolder view = AdLoader.getInstance().createAdView(adContainer.getContext(), nativeAd, null, null);
                if (view == null) {
                    ActionLogger.reportFail((byte) 22, 9, 5, 0, StringDecoder.decode(""));
                    AdEventLogger.report(requestId, (byte) 16, (byte) 3, (byte) 5,
                            (byte) 2, 8, StringDecoder.decode(""));
                    return;
                }
                view.setAdOperatorListener(new AdOperatorListener() {
                    @Override
                    public void onOperate(int operator, View view, NativeAd ad) {
                        if (operator == 0) {
                            loadAd(adContainer);
                            ActionLogger.report((byte) 21, 9, 5, 0);
                        }
                    }
                });
                attachAdView(adContainer, view);
            }
        });
    }

    private void attachAdView(final ViewGroup adContainer, final AdRender.AdViewHolder adView) {
        if (adContainer == null || adView == null) {
            return;
        }

        final View view = adView.getView();
        if (view == null) {
            return;
        }
        Runnable attach = new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (view.getParent() == null) {
                    adContainer.removeAllViews();
                    adContainer.addView(adView.getView());
                    adView.onShow();
                    ActionLogger.report((byte) 20, 9, 5, 0);
                    AdEventLogger.report(placementId, (byte) 16, (byte) 3, (byte) 4, (byte) 2, 0);
                } else {
                    ActionLogger.reportFail((byte) 22, 9, 5, 0, StringDecoder.decode(""));
                    AdEventLogger.report(placementId, (byte) 16, (byte) 3, (byte) 5, (byte) 2, 8,
                            StringDecoder.decode(""));
                }
            }
        };

        handler.removeCallbacks(pendingAttach);
        pendingAttach = attach;
        handler.postDelayed(attach, 1000L);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
        }
        installType = intent.getIntExtra(extraTypeKey, 0);
        String packageName = intent.getStringExtra(extraPackageKey);
        Logger.d(StringDecoder.decode(""),
                StringDecoder.decode("") + packageName
                        + StringDecoder.decode("") + currentPackage);
        if (StringUtils.isEmpty(packageName) || StringUtils.isEmpty(currentPackage)
                || !packageName.equals(currentPackage)) {
            Logger.d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            currentPackage = packageName;
        } else {
            return;
        }
        Drawable iconDrawable = null;
        String appName = "";
        if (2 == installType) {
            if (!StringUtils.isEmpty(packageName)) {
                iconDrawable = AppUtils.getAppIcon(InstallAssistantActivity.this, packageName);
                appName = AppUtils.getAppName(InstallAssistantActivity.this, packageName);
            }
            if (null != titleView) {
                titleView.setText(R.string.assistant_install_title);
            }
            if (null != iconView) {
                if (null != iconDrawable) {
                    iconView.setImageDrawable(iconDrawable);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }

            if (!StringUtils.isEmpty(appName) && null != contentView) {
                contentView.setText(HtmlUtils.fromHtml(
                        String.format(getResources().getString(R.string.assistant_install_content), appName)));
            }
        } else if (1 == installType) {
            if (null != titleView) {
                titleView.setText(R.string.assistant_uninstall_title);
            }
            if (null != iconView) {
                iconView.setVisibility(View.GONE);
            }
            if (null != tipsView) {
                tipsView.setVisibility(View.GONE);
            }
            if (null != headView) {
                if (headHeight == 0) {
                    headHeight = headView.getLayoutParams().height;
                }
                headView.getLayoutParams().height = (int) (headHeight / 1.3);
            }
            double junkSize = (new Random().nextDouble()) * 40 + 80;
            BigDecimal bigDecimal = new BigDecimal(junkSize).setScale(1, BigDecimal.ROUND_DOWN);
            if (null != contentView) {
                contentView.setText(HtmlUtils.fromHtml(String.format(getResources().getString(R.string.assistant_uninstall_content), bigDecimal)));
            }
        } else if (3 == installType) {
            StatsPrefs.getInstance().setLastReplaceInstallTime(System.currentTimeMillis());
            if (!StringUtils.isEmpty(packageName)) {
                iconDrawable = AppUtils.getAppIcon(InstallAssistantActivity.this, packageName);
                appName = AppUtils.getAppName(InstallAssistantActivity.this, packageName);
            }
            if (null != titleView) {
                titleView.setText(R.string.assistant_replace_install_title);
            }
            if (null != iconView) {
                if (null != iconDrawable) {
                    iconView.setImageDrawable(iconDrawable);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }
            if (!StringUtils.isEmpty(appName) && null != contentView) {
                contentView.setText(HtmlUtils.fromHtml(
                        String.format(getResources().getString(R.string.assistant_replace_install_content), appName)));
            }
        }
        PairReport.report((byte) 1, (byte) installType);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeTv) {
            ActionLogger.report((byte) 24, 9, 5, 0);
            PairReport.report((byte) 3, (byte) installType);
            IAssistantProvider assistantService = (IAssistantProvider) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
            assistantService.launchAssistant(InstallAssistantActivity.this, 101);
            finish();
        } else if (id == R.id.assistant_install_layout) {
            PairReport.report((byte) 2, (byte) installType);
            ActionLogger.report((byte) 23, 9, 5, 0);
            if (FeatureGate.isDirectLaunchEnabled()) {
                startInstallFlow();
            } else {
                openHome(103);
                finish();
            }
        }
    }

    private void startInstallFlow() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        updateButtonText(true);
        launchAssistant();
    }

    private void openHome(int type) {
        IHomeProvider homeService = (IHomeProvider) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        if (null != homeService) {
            AppSettings.getInstance().setLastHomeLaunchTime(System.currentTimeMillis());
            homeService.preload(BaseApplication.getContext());
            ARouter.getInstance()
                    .build(StringDecoder.decode(""))
                    .withInt(StringDecoder.decode(""), type)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key press is not handled here
        boolean consume = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                consume = true;
            } else {
                consume = false;
            }
        }
        if (consume) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
    }
}
