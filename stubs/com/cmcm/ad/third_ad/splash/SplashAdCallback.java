package com.cmcm.ad.third_ad.splash;

import android.view.View;

/** Stand-in for the third-party splash ad callback. */
public interface SplashAdCallback {
    void onError(int errorCode);

    void onNoAd();

    void onAdLoaded(View adView);

    void onAdShow();

    void onAdClick();

    void onAdComplete();

    void onAdClosed();

    void onRenderFail();

    void onShowFail();
}
