/*
 * Decides whether to show an interstitial ad for scene 3 and, if the checks pass, loads it and
 * launches AssistantActivity with it. showAd runs cloud-config, cooldown and frequency gates in
 * order, then hands off to retryShow. retryShow allows one retry after two seconds when the ad is
 * not ready, conflicts or is blocked. requestAd then loads the ad asynchronously. The shared
 * loading flag is set when retryShow starts and cleared on each terminal failure or after launch,
 * so a showAd call made during that window is absorbed.
 */
package app.splash;

import android.content.Context;
import android.os.Handler;

import com.cmcm.ad.O00000o0_2;
import com.cmcm.ad.interfaces.O00000o;
import com.special.assistant.StringDecoder;
import com.special.assistant.cloudconfig.CloudConfig;
import com.special.assistant.report.ActionReport;
import com.special.assistant.report.SampledReport;
import com.special.assistant.rules.AdGate;
import com.special.assistant.rules.AssistantLog;
import com.special.common.settings.AdBlockState;
import com.special.common.cloud.CommonCloudManager;
import com.special.common.report.ActionLogger;
import com.special.common.report.AdEventLogger;
import com.special.connector.assistant.AdShower;
import com.special.utils.Logger;

public class InterstitialShower extends AdShower {
    private static final String placementKey = StringDecoder.decode("");
    /**
     * Stays true across the delayed retry and the asynchronous load; only the final-failure
     * branches and the load listener clear it.
     */
    private boolean loading;

    /**
     * Scene id 3 tags every ActionLogger report and is passed to isValueAllowed.
     */
    public int getScene() {
        return 3;
    }

    @Override
    public boolean showAd(final Context context, final int adType) {
        // In these ActionLogger reports, type byte 2 marks entry, 4 a rejection with its reason
        // code, and 3 a successful launch.
        ActionLogger.report((byte) 2, adType, getScene(), 0);
        // While an earlier attempt is pending, the call returns true as if handled but starts
        // nothing new.
        if (loading) {
            ActionLogger.report((byte) 4, adType, getScene(), 8);
            AssistantLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
            return true;
        }
        // The gates run in order: service enabled, then cooldown elapsed, then the per-scene
        // allowed check. The first one that fails returns false, and no state changes.
        if (!CloudConfig.isServiceEnabled()) {
            AssistantLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
            ActionLogger.report((byte) 4, adType, getScene(), 9);
            SampledReport.report(12);
            return false;
        }
        if (!CloudConfig.isCooldownElapsed()) {
            AssistantLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
            ActionLogger.report((byte) 4, adType, getScene(), 10);
            SampledReport.report(15);
            return false;
        }
        if (!CloudConfig.isValueAllowed(getScene(), placementKey, adType)) {
            AssistantLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
            ActionLogger.report((byte) 4, adType, getScene(), 11);
            return false;
        }
        ActionReport.report(1, 0);

        int level;
        // Type 4 uses a fixed level 6 and returns true even when AdGate refuses. Other types take
        // their level from AdGate and return false if the frequency check fails.
        if (adType == 4) {
            if (!AdGate.canRequestAd()) {
                ActionLogger.report((byte) 4, adType, getScene(), 13);
                return true;
            }
            level = 6;
        } else {
            level = AdGate.resolveAdLevel();
            if (!AdGate.isFrequencyAllowed(level)) {
                ActionLogger.report((byte) 4, adType, getScene(), 14);
                return false;
            }
        }
        // Passing true permits exactly one delayed retry inside retryShow.
        retryShow(context, adType, level, true);
        // 其实并不一定会展示广告，但是返回true
        return true;
    }

    /**
     * Three conditions are checked in order: ad loaded, no conflict, not blocked or restricted. On
     * the first pass, a failure schedules a second call with needRetry false after 2000 ms. On the
     * second pass, a failure reports reason 12, 38 or 3, notifies mCallback and clears loading.
     */
    private void retryShow(final Context context, final int adType, final int level, boolean needRetry) {
        loading = true;
        if (!CommonCloudManager.isAdLoaded(adType)) {
            if (needRetry) {
                // A no-argument Handler binds to the calling thread's Looper, so this method must
                // run on a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        retryShow(context, adType, level, false); // 只重做一次
                    }
                }, 2000L);
            } else {
                ActionLogger.report((byte) 4, adType, getScene(), 12);
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                if (mCallback != null) {
                    mCallback.onShowFailed(context, adType, getRequestSource());
                }
                loading = false;
            }
            return;
        } else if (CommonCloudManager.hasAdConflict(adType)) {
            if (needRetry) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        retryShow(context, adType, level, false); // 只重做一次
                    }
                }, 2000L);
            } else {
                ActionLogger.report((byte) 4, adType, getScene(), 38);
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                if (mCallback != null) {
                    mCallback.onShowFailed(context, adType, getRequestSource());
                }
                loading = false;
            }
            return;
        } else if (AdBlockState.isBlocked() || AdBlockState.isRestricted()) {
            if (needRetry) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        retryShow(context, adType, level, false); // 只重做一次
                    }
                }, 2000L);
            } else {
                ActionLogger.report((byte) 4, adType, getScene(), 3);
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                if (mCallback != null) {
                    mCallback.onShowFailed(context, adType, getRequestSource());
                }
                loading = false;
            }
            return;
        }

        // All checks passed; loading stays true until the load listener fires.
        AdGate.preloadAd();
        requestAd(context, adType, level);
    }

    private void requestAd(final Context context, final int adType, final int level) {
        AssistantLog.log(StringDecoder.decode(""), StringDecoder.decode(""));

        ActionReport.report(2, level);
        ActionLogger.report((byte) 26, adType, getScene(), 0);

        // Cloud ad-unit type 1 selects one of two unit ids. The chosen id tags the start, loaded
        // and failed AdEventLogger events.
        final String adUnitId = (CloudConfig.getAdUnitType() == 1) ? O00000o0_2.O000000o_2.O00000oo : O00000o0_2.O000000o_2.O000OO;
        final long startTime = System.currentTimeMillis();
        // The fourth byte marks the stage: 1 for request start, 2 for loaded, 3 for failure.
        AdEventLogger.report(adUnitId, (byte) 13, (byte) 3, (byte) 1, (byte) 1, 0, 0, "");

        new AdLoader2().load(new AdLoadListener() {
            @Override
            public void onAdLoaded(O00000o ad) {
                int resultCode = 0;
                long cost = 0;
                // A null ad is treated as a failure with result code -2 and cost 0.
                if (ad == null) {
                    resultCode = -2;
                    AdEventLogger.report(adUnitId, (byte) 13, (byte) 3, (byte) 3, (byte) 1, (int) cost, resultCode, StringDecoder.decode(""));
                    if (mCallback != null) {
                        mCallback.onShowFailed(context, adType, getRequestSource());
                    }
                    loading = false;
                } else {
                    long timeEnd = System.currentTimeMillis();
                    // Cost is recorded only for positive elapsed time. For example, start 1000 and
                    // end 1350 give 350, while a clock that jumped backwards leaves 0.
                    if (startTime != 0 && ((timeEnd - startTime) > 0)) {
                        cost = timeEnd - startTime;
                    }
                    AdEventLogger.report(adUnitId, (byte) 13, (byte) 3, (byte) 2, (byte) 1, (int) cost, resultCode, "");

                    // Loading is cleared whatever the launch returns. The outcome is then reported
                    // as type 3, or as type 4 with reason 15.
                    boolean result = AssistantActivity.launch(context, ad, adType, mCallback, getRequestSource());
                    loading = false;
                    if (result) {
                        ActionLogger.report((byte) 3, adType, getScene(), 0);
                    } else {
                        ActionLogger.report((byte) 4, adType, getScene(), 15);
                    }
                }
            }
        }, adUnitId, level);
    }
}
