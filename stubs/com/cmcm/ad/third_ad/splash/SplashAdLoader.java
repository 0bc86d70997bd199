package com.cmcm.ad.third_ad.splash;

/** Stand-in for the third-party splash ad loader: it has no ad server, so a load answers no ad. */
public class SplashAdLoader {
    private static final SplashAdLoader instance = new SplashAdLoader();
    private SplashAdCallback callback;

    public static SplashAdLoader getInstance() {
        return instance;
    }

    public void setCallback(SplashAdCallback callback) {
        this.callback = callback;
    }

    public void load(int timeoutMs) {
        if (callback != null) {
            callback.onNoAd();
        }
    }
}
