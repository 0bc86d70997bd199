package com.bytedance.msdk.api.v2.ad.splash;

import android.view.ViewGroup;

/** Stand-in for the GroMore SDK's splash ad. */
public class GMSplashAd {
    /**
     * Shows nothing in this stub, unlike GroMore, where showAd puts the loaded splash ad into the
     * given container.
     */
    public void showAd(ViewGroup container) {
    }
}
