/*
 * Runs one video ad request for a container view. showVideoAd checks several gates, may reveal the
 * container, starts a 60-second CountDownTimer, then asks the ad layer to load an ad for adSlotId
 * and, on success, to show it. The container and timer are shared state: load failure, close and
 * completion callbacks hide the container, and the timer hides it on expiry if no load result
 * arrives first. release() drops the container and cancels the timer, after which showView and
 * hideView do nothing.
 */
package com.special.picturerecovery.ad;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.cmcm.ad.O00000o0_2;
import com.cmcm.ad.O00000o_2;
import com.cmcm.ad.video.O00000Oo.O00000Oo.O000000o_2;
import com.cmcm.ad.video.O00000Oo.O00000Oo.O00000o;
import com.cmcm.ad.video.O00000Oo.O00000Oo.O00000o0;
import com.cmcm.ad.video.O00000Oo.O00000Oo.O0000Oo;
import com.special.base.application.BaseApplication;
import com.special.common.ad.AdStatus;
import com.special.common.report.AdEventLogger;
import com.special.base.stats.EventTracker;
import com.special.feature.FeatureSwitch;
import com.special.assistant.StringDecoder;
import com.special.utils.Logger;
import com.special.utils.ProcessUtils;

import java.lang.ref.WeakReference;

/**
 * 视频广告的加载与展示控制：加载期间显示容器，超时或结束后隐藏容器。
 */
public class VideoAdPresenter {

    /**
     * Read once when the class loads; an empty value makes showVideoAd return before any request
     * is made.
     */
    private static final String adSlotId = O00000o0_2.O000000o_2.O0000Oo();

    private View container;

    private CountDownTimer countDownTimer;

    public VideoAdPresenter(View container) {
        this.container = container;

        // 60秒后隐藏容器
        countDownTimer = new CountDownTimer(60000L, 1000L) {

            // Ticks are ignored; only expiry matters, so the timer acts as a load timeout.
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                hideView();
            }
        };
    }

    /**
     * 加载并展示视频广告
     */
    public void showVideoAd(Activity activity) {

        // Each gate below returns silently: switch off, not the main process, activity missing,
        // finishing or destroyed, or no slot id.
        if (!FeatureSwitch.isEnabled()) {
            return;
        }

        if (!ProcessUtils.isMainProcess(BaseApplication.getContext())) {
            return;
        }

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (TextUtils.isEmpty(adSlotId)) {
            return;
        }

        O0000Oo adNative = O00000o_2.O00000o();

        if (adNative == null) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        // The container is shown only when this call returns false and the switch is still on; the
        // timer starts in either case.
        if (!adNative.O000000o(adSlotId, true) && FeatureSwitch.isEnabled()) {
            showView();
        }

        countDownTimer.start();

        // Held weakly so that a pending load does not keep a finished activity reachable.
        final WeakReference<Activity> activityWR = new WeakReference<>(activity);

        // Start of the load, used for the duration reported on success.
        final long startTime = System.currentTimeMillis();

        // The third byte marks the stage across these reports: 1 at request, 2 on load success, 3
        // on load failure, and 4 and 5 in the show callbacks; EventTracker's first argument
        // follows the same numbering.
        AdEventLogger.report(adSlotId, (byte) 5, (byte) 5, (byte) 1, (byte) 1, 0, 0, "");

        EventTracker.report((byte) 1, adEventCode(5));

        O00000o_2.O00000o().O000000o(activityWR, adSlotId, 1, new O00000o() {
            @Override
            public void O000000o(int code, String message) {

                // Failure path: stop the timeout first so it cannot fire later, hide the
                // container, then log and report the code and message.
                cancelTimer();

                hideView();

                Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + code + StringDecoder.decode("") + message);

                EventTracker.report((byte) 3, adEventCode(5));

                AdEventLogger.report(adSlotId, (byte) 5, (byte) 5, (byte) 3, (byte) 1, 0, code, message);
            }

            @Override
            public void O000000o(O000000o_2 contentAd) {

                EventTracker.report((byte) 2, adEventCode(5));

                final long endTime = System.currentTimeMillis();
                // Elapsed milliseconds are narrowed to int; a zero start or a negative result, as
                // when the wall clock steps backwards, is reported as 0.
                int duration = (int) (endTime - startTime);
                if (startTime == 0 || duration < 0) {
                    duration = 0;
                }

                AdEventLogger.report(adSlotId, (byte) 5, (byte) 5, (byte) 2, (byte) 1, duration, 0, "");

                // The timer is cancelled before the switch check, so with the switch off the
                // container keeps whatever visibility it had.
                cancelTimer();

                if (!FeatureSwitch.isEnabled()) {
                    return;
                }

                // Shows the loaded ad through the same ad object, passing the same weak activity
                // reference.
                O00000o_2.O00000o().O000000o(activityWR, contentAd, new O00000o0() {
                    @Override
                    public void O00000o() {
                    }

                    @Override
                    public void O000000o() {
                        hideView();

                        EventTracker.report((byte) 4, adEventCode(5));

                        AdEventLogger.report(adSlotId, (byte) 5, (byte) 5, (byte) 4, (byte) 2, 0, "");
                    }

                    @Override
                    public void O00000Oo() {
                        EventTracker.report((byte) 5, adEventCode(5));
                    }

                    @Override
                    public void O00000o0() {
                        hideView();

                        // Besides hiding the container, this callback clears the shared AdStatus
                        // active flag.
                        AdStatus.INSTANCE.setActive(false);
                    }

                    @Override
                    public void O000000o(int code, String message) {
                        AdEventLogger.report(adSlotId, (byte) 5, (byte) 5, (byte) 5, (byte) 2, code, message);
                    }
                });
            }

            @Override
            public void O00000Oo(O000000o_2 contentAd) {
                // Hides the container but leaves the timer running.
                hideView();
            }

        });
    }

    /**
     * 显示广告容器
     */
    private void showView() {
        if (container == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏广告容器
     */
    private void hideView() {
        if (container == null) {
            return;
        }
        container.setVisibility(View.GONE);
    }

    /**
     * After this, callbacks that arrive late reach hideView, find no container and return.
     */
    public void release() {
        container = null;
        cancelTimer();
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Only channel 5 is mapped, giving event code 14; any other channel gives 0.
     */
    private byte adEventCode(int channel) {
        byte ret = 0;
        switch (channel) {
            case 5:
                ret = 14;
                break;
        }
        return ret;
    }

}
