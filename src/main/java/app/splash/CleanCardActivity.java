/*
 * Shows a full-screen result card whose content depends on an integer scene read from the
 * launching intent, backed by one ad item held in adItem. loadScene reads the scene, gets an ad
 * through loadAd and closes the activity when none is returned. Otherwise it shows either the
 * loading layout with an animated progress ring (scenes 1, 3 and 5) or the junk layout with the ad
 * bound at once (scenes 2 and 4). When the ring's animation ends, a main-looper handler receives
 * message 1 and calls showSpeedResult, which fills in a random figure and binds the same ad to the
 * speed layout. Numbered events go out through ReportBuilder at each stage.
 */
package app.splash;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.cmcm.ad.O00000o0_2;
import com.cmcm.ad.O00000o_2;
import com.special.assistant.R;
import com.special.assistant.StringDecoder;
import com.special.assistant.report.ReportBuilder;
import com.special.assistant.rules.AssistantLog;
import com.special.assistant.rules.ScreenUtils;
import com.special.assistant.rules.UsageTracker;
import com.special.common.report.AdEventLogger;

import app.ad.sdk.core.AdRequestHelper.AdLoadListener;

import java.util.List;

/**
 * onCreate and onNewIntent both funnel into loadScene, so an intent arriving while the card is
 * open replaces the scene and the ad.
 */
public class CleanCardActivity extends FragmentActivity {

    public static final String ACTION_FINISHED = StringDecoder.decode("");
    public static final String EXTRA_SCENE = StringDecoder.decode("");
    public static final String EVENT_KEY = StringDecoder.decode("");
    private com.cmcm.ad.interfaces.O00000o adItem;
    private TextView speedLoadingTitle;
    private TextView speedTitle;
    private TextView speedNumText;
    private CircleProgressBar speedProgress;
    private TextView junkNumText;
    private TextView unitText;
    private TextView titleLeftText;
    private ImageView junkIcon;
    private ImageView speedIcon;
    private FrameLayout speedAdContainer;
    private FrameLayout junkAdContainer;
    /**
     * Keeps the UsageTracker count and index advancing once per activity instance, even when
     * onNewIntent runs loadScene again.
     */
    private boolean statsReported;
    /**
     * Overwritten by loadScene, which also defaults to 1. A value outside 1 to 5 changes no layout
     * visibility but is still reported and timestamped.
     */
    private int scene = 1;

    /**
     * Bound to the main looper so the message posted from the animator callback touches views on
     * the UI thread; any message code other than 1 is ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showSpeedResult();
            }
        }
    };
    private ViewGroup loadingLayout;
    private ViewGroup speedLayout;
    private ViewGroup junkLayout;
    private String cleanSummary = StringDecoder.decode("");
    /**
     * labels, subLabels and labelIcons are parallel arrays read with one shared index in scene 4,
     * so all three must keep the same length of three.
     */
    private String[] labels = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    private String[] subLabels = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    private int[] labelIcons = new int[]{R.drawable.cleancard_junk_icon_msg, R.drawable.cleancard_junk_icon_img, R.drawable.cleancard_junk_icon_video};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AssistantLog.d(EVENT_KEY, StringDecoder.decode(""));
        setContentView(R.layout.activity_cleancard);

        loadingLayout = (ViewGroup) findViewById(R.id.loading_layout);
        speedLayout = (ViewGroup) findViewById(R.id.speed_layout);
        junkLayout = (ViewGroup) findViewById(R.id.junk_layout);

        speedAdContainer = (FrameLayout) findViewById(R.id.speed_fl_ad);
        junkAdContainer = (FrameLayout) findViewById(R.id.junk_fl_ad);


        speedProgress = (CircleProgressBar) findViewById(R.id.cpb_speedup);
        junkNumText = (TextView) findViewById(R.id.junk_num);
        speedNumText = (TextView) findViewById(R.id.speed_num);
        speedLoadingTitle = (TextView) findViewById(R.id.speed_loading_title);
        speedTitle = (TextView) findViewById(R.id.speed_title);
        junkIcon = (ImageView) findViewById(R.id.junk_icon);
        titleLeftText = (TextView) findViewById(R.id.tv_cleancard_titleleft);
        unitText = (TextView) findViewById(R.id.tv_cleancard_unit);
        speedIcon = (ImageView) findViewById(R.id.speed_icon);

        View speedClose = findViewById(R.id.speed_close);
        View junkClose = findViewById(R.id.junk_close);
        View speedLoadingClose = findViewById(R.id.speed_loading_close);

        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Returns early so taps on more than one close button after closing has begun do
                // nothing further.
                if (isFinishing()) {
                    return;
                }
                finish();
            }
        };
        speedClose.setOnClickListener(closeListener);
        junkClose.setOnClickListener(closeListener);
        speedLoadingClose.setOnClickListener(closeListener);

        findViewById(R.id.junk_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports event 4 for the current scene before closing.
                ReportBuilder.report((byte) 4, ReportBuilder.toCode(scene));
                finish();
            }
        });

        // loadScene reads extras from getIntent(), so without an intent the activity closes before
        // reaching it.
        if (getIntent() == null) {
            finish();
            return;
        }
        loadScene();

        // Sent only from onCreate; a scene change through onNewIntent sends no broadcast.
        sendBroadcast(new Intent(ACTION_FINISHED));

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            finish();
            return;
        }

        // Needed because loadScene reads getIntent(); without it the previous intent's scene would
        // be shown again.
        setIntent(intent);
        loadScene();
    }

    /**
     * Reached only through handler message 1. The isFinishing check matters because the animator
     * is not stored or cancelled, so its end can post a message after the card has begun closing.
     */
    private void showSpeedResult() {
        if (isFinishing()) {
            return;
        }
        // Each scene draws its figure from its own bounds, such as 5 to 15 for scene 1 and 3 to 8
        // for scene 3. Scenes 2 and 4 never start the animation, so they match no branch here.
        if (scene == 1) {
            speedTitle.setText(getString(R.string.cleancard_speed_title));
            unitText.setText(StringDecoder.decode(""));
            speedNumText.setText(randomNumberText(5, 15));
            speedIcon.setImageResource(R.drawable.cleancard_speed_icon);
        } else if (scene == 3) {
            speedTitle.setText(StringDecoder.decode(""));
            unitText.setText(StringDecoder.decode(""));
            speedNumText.setText(randomNumberText(3, 8));
            speedIcon.setImageResource(R.drawable.cleancard_speed_icon_cool);
        } else if (scene == 5) {
            speedTitle.setText(StringDecoder.decode(""));
            unitText.setText(StringDecoder.decode(""));
            speedNumText.setText(randomNumberText(5, 10));
            speedIcon.setImageResource(R.drawable.cleancard_speed_icon_power);
        }

        speedLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        junkLayout.setVisibility(View.GONE);
        // adItem is non-null here because loadScene closes the activity before starting the
        // animation when no ad is returned.
        bindAdToLayout(speedAdContainer, adItem);
    }

    @Override
    public void finish() {
        // Clears pending work before closing so a queued message 1 no longer runs showSpeedResult.
        cancelPendingMessages();
        super.finish();
    }

    private void cancelPendingMessages() {
        if (handler != null) {
            // A null token removes every callback and message queued on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void loadScene() {
        scene = getIntent().getIntExtra(EXTRA_SCENE, 1);
        ReportBuilder.report((byte) 2, ReportBuilder.toCode(scene));

        // When no ad is returned, the activity closes without switching layouts, sending event 3
        // or recording times.
        loadAd();
        if (adItem == null) {
            finish();
            return;
        }

        // Scenes 1, 3 and 5 show the loading screen first, scenes 2 and 4 the junk card
        if (scene == 1) {
            speedLoadingTitle.setText(getString(R.string.cleancard_speed_loading_title));
            speedLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            junkLayout.setVisibility(View.GONE);
            startProgressAnimation();

        } else if (scene == 2) {
            speedLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            junkLayout.setVisibility(View.VISIBLE);
            junkNumText.setText(randomCountText());
            bindAdToLayout(junkAdContainer, adItem);

        } else if (scene == 3) {
            speedLoadingTitle.setText(StringDecoder.decode(""));
            speedLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            junkLayout.setVisibility(View.GONE);
            startProgressAnimation();

        } else if (scene == 4) {
            // If randomInRange returns 1 to 3, subtracting one gives an index of 0 to 2, valid for
            // all three parallel arrays.
            int random = ScreenUtils.randomInRange(1, 3) - 1;
            String label = labels[random];
            String subLabel = subLabels[random];
            StringBuilder titleHtml = new StringBuilder();
            // Joins decoded pieces around the label, sub-label and cleanSummary into markup that
            // Html.fromHtml renders in titleLeftText.
            titleHtml.append(StringDecoder.decode("")).append(label).append(StringDecoder.decode("")).append(
                    StringDecoder.decode("")).append(subLabel).append(StringDecoder.decode("")).append(
                    StringDecoder.decode("")).append(cleanSummary).append(StringDecoder.decode(""));

            titleLeftText.setText(Html.fromHtml(titleHtml.toString()));
            junkIcon.setImageResource(labelIcons[random]);

            speedLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            junkLayout.setVisibility(View.VISIBLE);
            // Scene 4 shows a label and icon instead of a count, so the count text is hidden.
            junkNumText.setVisibility(View.GONE);
            bindAdToLayout(junkAdContainer, adItem);

        } else if (scene == 5) {
            speedLoadingTitle.setText(StringDecoder.decode(""));
            speedLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            junkLayout.setVisibility(View.GONE);
            startProgressAnimation();
        }

        // Runs only after a scene layout has been set up; the slot time is stored per scene along
        // with a shared last time.
        ReportBuilder.report((byte) 3, ReportBuilder.toCode(scene));
        UsageTracker.saveSlotTime(scene, System.currentTimeMillis());
        UsageTracker.saveLastTime();

        if (!statsReported) {
            statsReported = true;
            UsageTracker.incrementCount();
            UsageTracker.advanceIndex();
        }
    }

    // Takes a cached ad first and requests one only when none is cached
    private void loadAd() {
        // Event 5 marks the start of the ad lookup; event 6 follows with source 1 for the first
        // lookup or 2 for the requested ad.
        ReportBuilder.report((byte) 5, ReportBuilder.toCode(scene));
        adItem = O00000o_2.O000000o().O000000o("", true);
        if (adItem != null) {
            ReportBuilder.report((byte) 6, (byte) 1, ReportBuilder.toCode(scene));
        }

        if (adItem == null) {
            // Logs stage 1 before the request. The listener logs stage 2 with elapsed milliseconds
            // on load (for example, 1200 when loading took 1.2 seconds) or stage 3 on failure.
            AdEventLogger.report(O00000o0_2.O000000o_2.O0000OoO, (byte) 19, (byte) 1, (byte) 1, (byte) 1, 0);
            final long startTime = System.currentTimeMillis();
            // adItem takes the request call's return value directly; the listener only logs and
            // never assigns adItem.
            adItem = O00000o_2.O000000o().O000000o(O00000o0_2.O000000o_2.O0000OoO, new AdLoadListener() {
                @Override
                public void onAdsLoaded(List<com.cmcm.ad.interfaces.O00000o> list) {
                    AdEventLogger.report(O00000o0_2.O000000o_2.O0000OoO, (byte) 19, (byte) 1, (byte) 2, (byte) 1, (int) (System.currentTimeMillis() - startTime));
                }

                @Override
                public void onAdsFailed(com.cmcm.ad.interfaces.O0000Oo error) {
                    AdEventLogger.report(O00000o0_2.O000000o_2.O0000OoO, (byte) 19, (byte) 1, (byte) 3, (byte) 1, 0);
                }
            }, false, (Activity) null);

            if (adItem != null) {
                ReportBuilder.report((byte) 6, (byte) 2, ReportBuilder.toCode(scene));
            }

            // Stage 4 means an item came back whose key matches the requested slot; a null item or
            // another key logs stage 5 with value 7.
            if (adItem == null || !TextUtils.equals(adItem.O00oOooo(), O00000o0_2.O000000o_2.O0000OoO)) {
                AdEventLogger.report(O00000o0_2.O000000o_2.O0000OoO, (byte) 19, (byte) 1, (byte) 5, (byte) 1, 7);
            } else {
                AdEventLogger.report(O00000o0_2.O000000o_2.O0000OoO, (byte) 19, (byte) 1, (byte) 4, (byte) 1, 0);
            }
        }
    }

    private void bindAdToLayout(FrameLayout adLayout, com.cmcm.ad.interfaces.O00000o item) {
        item.O00000Oo(32);
        com.cmcm.ad.ui.view.O00000Oo.O000000o_2 adView = O00000o_2.O000000o().O000000o(this, item, null, null);
        // A view is attached only when the returned holder and its inner view both exist;
        // otherwise a failure is logged and the activity closes.
        if (adView != null && adView.getView() != null) {
            adView.setAdOperatorListener(new com.cmcm.ad.interfaces.O0000o00() {
                @Override
                public void O000000o(int type, View view, com.cmcm.ad.interfaces.O00000o adData) {
                    // Callback type 0 reports event 8 and closes the card.
                    if (type == 0) {
                        ReportBuilder.report((byte) 8, ReportBuilder.toCode(scene));
                        finish();
                    }
                }
            });
            // With no container, the failure is logged and the method returns without closing,
            // leaving the current layout on screen.
            if (adLayout == null) {
                String adKey = item == null ? "" : item.O00oOooo();
                AdEventLogger.report(adKey, (byte) 20, (byte) 7, (byte) 5, (byte) 2, 8, StringDecoder.decode(""));
                return;
            }
            // Clears the container first so rebinding after a new intent leaves only one ad view
            // inside it.
            adLayout.removeAllViews();
            adLayout.addView(adView.getView());
            adView.x_();
            // Event 7 is reported only after the view has been added to the container.
            ReportBuilder.report((byte) 7, ReportBuilder.toCode(scene));
            return;
        }

        String adKey = item == null ? "" : item.O00oOooo();
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode(adView == null ? "" : ""));
        AdEventLogger.report(adKey, (byte) 20, (byte) 7, (byte) 5, (byte) 2, 8, sb.toString());
        // Closes the card because it would otherwise show no ad.
        finish();
    }

    private static String randomCountText() {
        // Joins a number drawn from randomInRange with bounds 100 and 300 to a decoded suffix.
        return ScreenUtils.randomInRange(100, 300) + StringDecoder.decode("");
    }

    private static String randomNumberText(int min, int max) {
        return "" + ScreenUtils.randomInRange(min, max);
    }

    private void startProgressAnimation() {
        // Starts the ring at a random value between 15 and 50 and animates it to 100 over 3000 ms;
        // starting at 30, for example, it fills from 30 to 100 in three seconds.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(ScreenUtils.randomInRange(15, 50), 100);
        progressAnimator.setDuration(3000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newProgress = (int) animation.getAnimatedValue();
                speedProgress.setProgress(newProgress);
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator also calls onAnimationEnd after a cancel, so either outcome posts
                // message 1 and leads to showSpeedResult.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        progressAnimator.start();
    }
}
