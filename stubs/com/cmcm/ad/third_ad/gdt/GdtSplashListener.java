package com.cmcm.ad.third_ad.gdt;

/** Stand-in for the GDT splash listener. */
public interface GdtSplashListener {
    void onAdDismissed();

    void onAdPresent();

    void onAdClicked();

    void onAdExposure();

    void onNoAd(int errorCode, String errorMsg);

    void onAdTick(long millisUntilFinished);
}
