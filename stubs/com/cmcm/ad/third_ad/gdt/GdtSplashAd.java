package com.cmcm.ad.third_ad.gdt;

import android.app.Activity;
import android.view.ViewGroup;

/** Stand-in for the GDT splash ad: the SDK is not here, so it answers no ad. */
public class GdtSplashAd {
    public GdtSplashAd(Activity activity, ViewGroup container, GdtSplashListener listener) {
        listener.onNoAd(-1, "no GDT SDK");
    }
}
