/*
 * Shows a result page after a failed task, with title, body and button texts chosen by a fail-type
 * code, an ad slot, and a close control that works only once a three-second countdown has run out.
 * Callers go through start, which may preload ads and passes the fail type and three report values
 * as intent extras. onCreate, and onNewIntent when the activity is reused, read those extras
 * through initTexts, fill the views, call loadAd and restart the countdown. A static lastShowTime
 * shared by all instances rejects launches that come less than ten seconds after the last accepted
 * one. loadAd tries cached ads through selectAd before requesting a new one, and showAd attaches
 * the chosen ad's view on the UI thread.
 */
package app.splash;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcm.ad.AdLoader;
import com.cmcm.ad.AdManager;
import com.cmcm.ad.AdPosConfig;
import com.cmcm.ad.interfaces.AdError;
import com.cmcm.ad.interfaces.AdOperatorListener;
import com.cmcm.ad.interfaces.IAd;
import com.cmcm.ad.ui.view.AdOutsideResultView;
import com.cmcm.ad.ui.view.render.AdViewConfig;
import com.cmcm.ad.ui.view.render.AdViewHolder;
import com.special.assistant.R;
import com.special.assistant.StringDecoder;
import com.special.base.activity.VideoBaseActivity;
import com.special.base.application.BaseApplication;
import com.special.common.cloud.CommonCloudManager;
import com.special.common.report.ActionLogger;
import com.special.common.report.AdEventLogger;
import com.special.connector.assistant.IAssistantProvider;
import com.special.utils.DebugLog;
import com.special.utils.DimenUtils;
import com.special.utils.HtmlUtils;
import com.special.utils.Logger;
import app.splash.ad.load.AdRequestHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FailResultActivity extends VideoBaseActivity {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Intent extra keys are produced by StringDecoder when the class loads; start writes and
     * initTexts reads the same constants, so both sides always agree.
     */
    private static final String KEY_FAIL_TYPE = StringDecoder.decode("");

    private static final String KEY_BYTE_PARAM = StringDecoder.decode("");

    private static final String KEY_PARAM_ONE = StringDecoder.decode("");

    private static final String KEY_PARAM_TWO = StringDecoder.decode("");

    /**
     * Public and static, so start can use it before any instance exists; onCreate re-reads
     * resultPosId() into it on every accepted launch.
     */
    public static String adPlacementId = AdPosConfig.PosIds.resultPosId();

    /**
     * Shows the seconds left; its click handler finishes the page only once countdown is below 1.
     */
    private TextView countdownView;

    /**
     * The three texts are filled by initTexts and must be set before initViews or onNewIntent
     * writes them into the views.
     */
    private String titleText;

    private String contentText;

    private LottieAnimationView rocketAnimation;

    private String buttonText;

    private ViewGroup adContainer;

    /* Seconds left before the page can be closed */
    private volatile int countdown = 3;

    /**
     * At most one timer is kept; startCountdown cancels the previous one before creating a new
     * one.
     */
    private Timer countdownTimer;

    private byte sceneType = 0;

    /**
     * adPosition and adScene go into every ActionLogger report on this page, and adPosition is
     * also passed to the provider in launchInstallFlow.
     */
    private int adPosition = 0;

    private int adScene = 0;

    // Placements whose ads may be shown on this page
    String[] adTypes =new String[]{AdPosConfig.PosIds.MAIN_POS_ID,AdPosConfig.PosIds.resultPosId(),
            AdPosConfig.PosIds.commonPosId(),AdPosConfig.PosIds.FEED_POS_ID,AdPosConfig.PosIds.NATIVE_POS_ID,
            AdPosConfig.PosIds.BANNER_POS_ID,AdPosConfig.PosIds.DIALOG_POS_ID,AdPosConfig.PosIds.SCREEN_POS_ID,
            AdPosConfig.PosIds.EXIT_POS_ID};

    /**
     * Time the page was last opened
     */
    private static long lastShowTime;

    /**
     * The rocket view may only be touched on the UI thread, so hideRocket is posted through
     * runOnUiThread whichever thread delivers the callback.
     */
    @Override
    public void onStatusUpdate() {
        super.onStatusUpdate();

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                hideRocket();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the throttle check, so an activity that is rejected still has a
        // content view when it finishes.
        setContentView(R.layout.activity_clean_fail);
        // Ignore a new launch within 10 seconds of the last one
        if(System.currentTimeMillis() - lastShowTime < 10000L){
                Logger.d(TAG, StringDecoder.decode(""));
            // An early return skips initTexts, initViews and the timer, which leaves the view
            // fields null; hideRocket and onNewIntent guard against that.
            finish();
            return;
        }
        adPlacementId = AdPosConfig.PosIds.resultPosId();
        // The timestamp is updated only for accepted launches. Example: launches at 0 s, 4 s and
        // 11 s give gaps of 4000 and 11000 ms, so the 4 s launch is rejected and the 11 s one is
        // accepted.
        lastShowTime = System.currentTimeMillis();
        initTexts();
        initViews();
        // Resetting to 3 locks the close control again before the new timer starts counting.
        countdown = 3 ;
        startCountdown();
        ActionLogger.report((byte) 40, adPosition, adScene, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if(System.currentTimeMillis() - lastShowTime < 10000L){
            return ;
        }
        // setIntent is needed because initTexts reads getIntent(); without it the new extras would
        // be ignored and the old texts reused.
        setIntent(intent);
        initTexts();
        ActionLogger.report((byte) 40, adPosition, adScene, 0);

        // Both views are null when initViews never ran, so only the texts and the report are
        // refreshed in that case.
        if (adContainer == null || countdownView == null) {
            return;
        }
        ((TextView) findViewById(R.id.assistant_install_title)).setText(titleText);
        ((TextView) findViewById(R.id.assistant_install_content)).setText(HtmlUtils.fromHtml(contentText));
        ((TextView) findViewById(R.id.assistant_install_btn)).setText(buttonText);
        updateCountdownText();
        loadAd(adContainer);
        countdown = 3 ;
        startCountdown();
    }

    /**
     * Reads the texts and report parameters from the intent
     */
    private void initTexts() {
        final Intent intent = getIntent();
        // A missing extra defaults to 0 and falls through to the default texts. 101 and 102 share
        // one set of strings, and any code not listed also gets the default set.
        int failType = intent.getIntExtra(KEY_FAIL_TYPE, 0);
        switch (failType) {
            case 101:
            case 102:
                titleText = getResources().getString(R.string.clean_fail_title);
                contentText = getResources().getString(R.string.clean_fail_txt);
                buttonText = getResources().getString(R.string.clean_fail_btn);
                break;

            case 103:
                titleText = getResources().getString(R.string.boost_fail_title);
                contentText = getResources().getString(R.string.boost_fail_txt);
                buttonText = getResources().getString(R.string.boost_fail_btn);
                break;

            case 104:
                titleText = getResources().getString(R.string.cool_fail_title);
                contentText = getResources().getString(R.string.cool_fail_txt);
                buttonText = getResources().getString(R.string.cool_fail_btn);
                break;

            case 105:
                titleText = getResources().getString(R.string.battery_fail_title);
                contentText = getResources().getString(R.string.battery_fail_txt);
                buttonText = getResources().getString(R.string.battery_fail_btn);
                break;

            case 108:
                titleText = getResources().getString(R.string.wifi_fail_title);
                contentText = getResources().getString(R.string.wifi_fail_txt);
                buttonText = getResources().getString(R.string.wifi_fail_btn);
                break;

            default:
                titleText = getResources().getString(R.string.clean_fail_title_def);
                contentText = getResources().getString(R.string.clean_fail_txt_def);
                buttonText = getResources().getString(R.string.clean_fail_btn_def);
                break;
        }

        // The remaining report values default to 0 when the extra is absent.
        sceneType = intent.getByteExtra(KEY_BYTE_PARAM, (byte) 0);
        adPosition = intent.getIntExtra(KEY_PARAM_ONE, 0);
        adScene = intent.getIntExtra(KEY_PARAM_TWO, 0);
    }

    /**
     * rocketAnimation is null before initViews runs or after an early finish, so the null check
     * keeps onStatusUpdate from failing then.
     */
    private void hideRocket() {
        if (rocketAnimation != null) {
            if (rocketAnimation.isAnimating()) {
                rocketAnimation.cancelAnimation();
            }
            rocketAnimation.setVisibility(View.GONE);
        }
    }

    private void startRocketAnimation() {
        setAnimState(4);
        rocketAnimation.setVisibility(View.VISIBLE);
        // With an infinite repeat count the animation never ends on its own; it keeps looping
        // until hideRocket cancels it.
        rocketAnimation.setRepeatCount(LottieDrawable.INFINITE);
        rocketAnimation.playAnimation();
        rocketAnimation.addAnimatorListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                setAnimState(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setAnimState(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setAnimState(0);
            }

        });
    }

    private void setAnimState(int state) {
    }

    private void initViews() {
        // The root layout is moved only when the cloud setting asks for a bottom layout and its
        // parent uses FrameLayout params; otherwise the gravity from the XML is kept.
        ViewGroup bgRoot = (ViewGroup) findViewById(R.id.assistant_install_layout);

        ViewGroup.LayoutParams params = bgRoot.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams
                && CommonCloudManager.isBottomLayout()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // Anchors the panel at bottom centre, with a 20 dp bottom margin converted to pixels
            // for the current screen density.
            layoutParams.bottomMargin = DimenUtils.dpToPx(
                    BaseApplication.getContext(), 20.0F);
        }
        /* Closes the page once the countdown has run out */
        countdownView = (TextView) findViewById(R.id.result_close);
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while countdown is 3, 2 or 1 do nothing; once the timer has brought it to 0
                // or below, a tap reports code 44 and finishes.
                if (countdown < 1) {
                    ActionLogger.report((byte) 44, adPosition, adScene, 0);
                    finish();
                }
            }
        });

        adContainer = (ViewGroup) findViewById(R.id.result_ad);

        TextView title = (TextView) findViewById(R.id.assistant_install_title);
        TextView content = (TextView) findViewById(R.id.assistant_install_content);
        TextView button = (TextView) findViewById(R.id.assistant_install_btn);
        rocketAnimation = (LottieAnimationView) findViewById(R.id.lav_rocket_wait);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports code 45 before the install flow starts, so the click is logged even if
                // that flow fails.
                ActionLogger.report((byte) 45, adPosition, adScene, 0);
                launchInstallFlow();
            }
        });

        title.setText(titleText);
        content.setText(HtmlUtils.fromHtml(contentText));
        button.setText(buttonText);
        // The ad request starts before the countdown text is first set, and the request runs
        // whether or not an ad is already cached.
        loadAd(adContainer);
        updateCountdownText();
    }

    private void launchInstallFlow() {
        // The rocket animation is started before the provider call, so it is already visible while
        // the request runs; onStatusUpdate hides it again.
        startRocketAnimation();

        final Intent intent = getIntent();
        int failType = intent.getIntExtra(KEY_FAIL_TYPE, 0);

        // The provider is looked up through ARouter by a decoded route path and cast to
        // IAssistantProvider; the fail type is read again from the current intent.
        IAssistantProvider provider = (IAssistantProvider) ARouter.getInstance().build(StringDecoder.decode(""))
                .navigation();
        provider.requestAd(FailResultActivity.this, failType, adPosition);

    }

    /**
     * Counts down once a second until the page may be closed
     */
    private void startCountdown() {
        // Cancelling first keeps a restart from onNewIntent from running two timers that would
        // both decrement countdown.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        final Timer timer = countdownTimer = new Timer();
        // The first tick comes after 1 s and then one every second, on the Timer's own thread.
        // Ticks 1 to 3 take countdown from 3 to 2, 1 and 0. Tick 4 sees 0, cancels the timer and
        // its task, and the trailing decrement leaves countdown at -1, which still counts as below
        // 1.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateCountdownText();

                if (countdown == 0) {
                    timer.cancel();
                    cancel();
                }
                countdown--;
            }
        }, 1000, 1000);
    }

    /**
     * Callers include the Timer thread, so the text is set in a posted runnable. That runnable
     * reads countdown when it runs, not when it was posted; below 1 it shows a decoded label
     * instead of a number.
     */
    private void updateCountdownText() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (countdown < 1) {
                    countdownView.setText(StringDecoder.decode(""));
                } else {
                    countdownView.setText(String.valueOf(countdown));
                }
            }
        });
    }

    /**
     * Shows a cached ad if there is one, else requests a new one
     */
    private void loadAd(final ViewGroup container) {
        // A one-element array lets the anonymous listener replace the chosen ad, which a plain
        // local variable could not do.
        final IAd[] holder = new IAd[]{null};
        AdEventLogger.report(adPlacementId, (byte) 22, (byte) 3, (byte) 1, (byte) 1, 0);
        final long time = System.currentTimeMillis();
        // holder[0] is still null here, so this asks selectAd to pick purely from ads already
        // cached for the adTypes placements.
        holder[0] = selectAd(holder[0]);
               if (holder[0] != null) {
                   // The elapsed milliseconds since the request report are sent with the success
                   // event.
                   AdEventLogger.report(holder[0].getPosId(), (byte) 22, (byte) 3, (byte) 2, (byte) 1, (int) (System.currentTimeMillis() - time));
                   showAd(container, holder[0], holder[0].getPosId());
               } else {
                   // Both the listener and the returned IAd write holder[0], so an ad can come
                   // back directly, through the callback, or both.
                   holder[0] = AdLoader.getInstance().loadAd(adPlacementId, new AdRequestHelper.AdLoadListener() {
                       @Override
                       public void onAdLoaded(List<IAd> ads) {
                           Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + (ads == null ? 0 : ads.size()));
                           if (ads != null && !ads.isEmpty()) {
                               holder[0] = ads.get(0);
                           }
                           if (holder[0] != null) {
                               // If the page is closing or already destroyed, the loaded ad is
                               // released instead of being attached to a dead view.
                               if (isFinishing() || isDestroyed()) {
                                   AdManager.getInstance().releaseAd(holder[0]);
                                   return;
                               }

                               // The loaded ad goes through selectAd again, so a better cached or
                               // upgraded ad can take its place.
                               holder[0] = selectAd(holder[0]);
                               if (holder[0] == null) {
                                   return;
                               }
                               showAd(container, holder[0], holder[0].getPosId());
                               AdEventLogger.report(holder[0].getPosId(), (byte) 22, (byte) 3, (byte) 2, (byte) 1, (int) (System.currentTimeMillis() - time));
                           }else {
                               // The request returned no ad, so the cache is tried once more
                               // before failure is reported.
                               holder[0] = selectAd(null);
                               if (holder[0] != null) {
                                   showAd(container, holder[0], holder[0].getPosId());
                                   return;
                               }
                               ActionLogger.reportFail((byte) 43, adPosition, adScene, 0, StringDecoder.decode(""));
                               AdEventLogger.report(adPlacementId, (byte) 22, (byte) 3, (byte) 3, (byte) 1, 0, 2);
                           }
                       }

                       @Override
                       public void onAdFailed(AdError error) {
                           // A failed request still falls back to any cached ad; the error code is
                           // reported only when the cache has nothing either.
                           holder[0] = selectAd(null);
                           if (holder[0] != null) {
                               showAd(container, holder[0], holder[0].getPosId());
                           } else {
                               AdEventLogger.report(adPlacementId, (byte) 22, (byte) 3, (byte) 3, (byte) 1, 0, 2);
                               Logger.e(StringDecoder.decode(""), StringDecoder.decode(""));
                               ActionLogger.reportFail((byte) 43, adPosition, adScene, 0, String.valueOf(error.getCode()));
                           }
                       }
                   },false,this);
                   // Covers an ad returned directly by loadAd. If the callback has also fired,
                   // showAd can run twice; its removeAllViews means the later view replaces the
                   // earlier one.
                   if (holder[0] != null) {
                       holder[0] = selectAd(holder[0]);
                       if (holder[0] != null) {//如果先返回
                           showAd(container, holder[0], holder[0].getPosId());
                       }
                   }
               }
    }

    private IAd selectAd(IAd holderAd){
        // Picks the best ad among holderAd and the adTypes placements, then asks for an upgrade.
        // convert2Holder is true only when the upgrade differs from the best ad, and selectFinal
        // uses it to make the final choice.
        IAd bestAd = AdManager.getInstance().selectBest(holderAd, adTypes);
        IAd advAd = AdManager.getInstance().selectUpgrade(bestAd);
        boolean convert2Holder = advAd != null && !advAd.equals(bestAd) ? true : false;
        IAd finalAd = AdManager.getInstance().selectFinal(advAd, convert2Holder);
        if (finalAd == null) {
            return null;
        }
        DebugLog.d(TAG, StringDecoder.decode("") + finalAd.getSource());
        // When the final ad is the best ad but not the one passed in, it came from selection
        // rather than the caller, so it is fetched again by its placement id through
        // AdLoader.fetchAd.
        if (finalAd.equals(bestAd) && !finalAd.equals(holderAd) ) {
            DebugLog.d(TAG, StringDecoder.decode(""));
            finalAd = AdLoader.getInstance().fetchAd(finalAd.getPosId(), true);
        }
        DebugLog.d(TAG, StringDecoder.decode("") + finalAd.getSource());
        return finalAd;
    }

    /**
     * Puts the ad's view into the container on the UI thread
     */
    private void showAd(final ViewGroup container, final IAd ad, final String plId) {
        // Posting to the container runs the work on the UI thread, since loadAd's callbacks may
        // arrive on another thread.
        container.post(new Runnable() {
            @Override
            public void run() {
                ad.setScene(58);
                AdViewConfig provider = createAdTextProvider();
                AdViewHolder adView = AdLoader.getInstance()
                        .createAdView(container.getContext(), ad, provider, null);
                // No view could be built for this ad, so a failure is reported to both loggers and
                // the container is left unchanged.
                if (adView == null) {
                    ActionLogger.reportFail((byte) 43, adPosition, adScene, 0, StringDecoder.decode(""));
                    AdEventLogger.report(plId, (byte) 22, (byte) 3, (byte) 5, (byte) 2, 8, StringDecoder.decode(""));
                    return ;
                }
                adView.setAdOperatorListener(new AdOperatorListener() {
                    @Override
                    public void onAdOperator(int actionType, View v, IAd data) {
                        // Only action type 0 reports code 42 and closes the page; other ad actions
                        // leave the page open.
                        if (actionType == 0) {
                            ActionLogger.report((byte) 42, adPosition, adScene, 0);
                            finish();
                        }
                    }
                });

                if (adView.getView() != null) {
                    if (adView.getView() instanceof AdOutsideResultView) {
                        ((AdOutsideResultView) adView.getView()).setLottie(1);
                    }
                    // Clearing first keeps only one ad view in the container when showAd runs more
                    // than once.
                    container.removeAllViews();
                    container.addView(adView.getView(), new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // onShown is called only after the view is added to the container, before the
                    // show events are reported.
                    adView.onShown();
                    ActionLogger.report((byte) 41, adPosition, adScene, 0);
                    AdEventLogger.report(plId, (byte) 22, (byte) 3, (byte) 4, (byte) 2, 0);
                }else {
                    ActionLogger.reportFail((byte) 43, adPosition, adScene, 0, StringDecoder.decode(""));
                    AdEventLogger.report(plId, (byte) 22, (byte) 3, (byte) 5, (byte) 2, 8, StringDecoder.decode(""));
                }
            }
        });

    }

    /* Supplies the ad button text and other values the ad view asks for */
    private AdViewConfig createAdTextProvider() {
        // getExtra uses the first argument as a String key; a non-String key is replaced by an
        // empty key, and no arguments gives null.
        return new ResultAdViewConfig() {
            @Override
            public Object getExtra(Object... args) {
                if (args == null || args.length == 0) {
                    return null;
                }

                String key;
                if (args[0] instanceof String) {
                    key = (String) args[0];
                } else {
                    key = "";
                }

                if (key.equals(StringDecoder.decode(""))) {
                    // Cloud text types 2, 3 and 4 map to three button strings; any other value
                    // falls out of the switch and returns null.
                    int cmd = CommonCloudManager.getAdBtnTextType();
                    switch (cmd) {
                        case 2:
                            return BaseApplication.getContext().getString(R.string.out_side_ad_btn_text_ok);
                        case 3:
                            return BaseApplication.getContext().getString(R.string.out_side_ad_btn_text_yes);
                        case 4:
                            return BaseApplication.getContext().getString(R.string.out_side_ad_btn_text_i_known);
                    }
                } else if (key.equals(StringDecoder.decode(""))) {
                    // The second recognised key gets View.GONE.
                    return View.GONE;
                }
                return null;
            }
        };
    }

    @Override
    public void onBackPressed() {
        //禁用返回
    }

    public static void start(Context context, int failType, byte sceneType, int adPosition, int adScene) {
        // With an empty ad cache, a preload for the current placement id starts without a
        // listener, so an ad may already be cached when loadAd runs.
        if (AdManager.getInstance().getCacheCount() == 0) {
            AdLoader.getInstance().preload(adPlacementId, null);
        }
        Intent intent = new Intent();
        intent.setClass(context, FailResultActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a Context that is not an Activity,
        // which Android requires for such launches.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra(KEY_FAIL_TYPE, failType);
        intent.putExtra(KEY_BYTE_PARAM, sceneType);
        intent.putExtra(KEY_PARAM_ONE, adPosition);
        intent.putExtra(KEY_PARAM_TWO, adScene);
        context.startActivity(intent);
    }

}
