package com.cmcm.ad.third_ad.gromore;

import android.app.Activity;

/** Stand-in for the GroMore splash loader: the SDK is not here, so a load answers no ad. */
public class GMSplashLoader {
    public void load(Activity activity, String slotId, GMSplashListener listener) {
        listener.onNoAd();
    }
}
