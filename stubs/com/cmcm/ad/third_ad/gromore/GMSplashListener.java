package com.cmcm.ad.third_ad.gromore;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

/** Stand-in for the GroMore splash listener. */
public interface GMSplashListener {
    void onLoadFail(AdError adError);

    void onAdLoaded(GMSplashAd ad);

    void onNoAd();

    void onAdClicked();

    void onAdShow();

    void onAdDismiss();

    void onShowFail(String error);

    void onAdSkip();
}
