package com.cmcm.ad;

import android.app.Activity;
import android.content.Context;

import com.cmcm.ad.O00000oo.O00000Oo.O000O00o;
import com.cmcm.ad.O00000oo.O00000Oo.O000O0OO;
import com.cmcm.ad.O00000oo.O00000Oo.O000O0o0;
import com.cmcm.ad.interfaces.AdLoadCallback;
import com.cmcm.ad.interfaces.INativeAd;
import com.cmcm.ad.interfaces.O00000o;
import com.cmcm.ad.video.O00000Oo.O00000Oo.O000000o_2;
import com.cmcm.ad.video.O00000Oo.O00000Oo.O00000o0;
import com.cmcm.ad.video.O00000Oo.O00000Oo.O0000Oo;

import java.lang.ref.WeakReference;

/** Stand-in for the ad SDK's facade under its obfuscated name: each call is handed on to AdManager. */
public class O00000o_2 {
    private static final O00000o_2 instance = new O00000o_2();
    private static final FullScreenAds fullScreenAds = new FullScreenAds();

    /** The native ad manager. */
    public static O00000o_2 O000000o() {
        return instance;
    }

    /** The interstitial and reward ad manager. */
    public static FullScreenAds O00000oO() {
        return fullScreenAds;
    }

    /** The video ad manager. */
    public static O0000Oo O00000o() {
        return fullScreenAds;
    }

    public void O000000o(String posId, AdLoadCallback<?, ?> listener) {
        AdManager.getInstance().preloadAd(posId, listener);
    }

    public O00000o O000000o(String posId, AdLoadCallback<?, ?> listener, boolean cacheOnly, Activity activity) {
        return (O00000o) AdManager.getInstance().loadNativeAd(posId, listener, cacheOnly, activity);
    }

    public O00000o O000000o(String posId, boolean force) {
        return (O00000o) AdManager.getInstance().reloadAd(posId, force);
    }

    public com.cmcm.ad.ui.view.O00000Oo.O000000o_2 O000000o(Context context, INativeAd ad, Object style, Object listener) {
        return new com.cmcm.ad.ui.view.O00000Oo.O000000o_2(context, ad);
    }

    /** Full-screen (interstitial, reward, video) ads: loads and shows are handed on to AdManager. */
    public static class FullScreenAds implements O0000Oo {
        public void O000000o(WeakReference<Activity> activity, String posId, O000O0o0 listener) {
            AdManager.getInstance().loadNativeAd(posId, listener, false, activity.get());
        }

        public void O000000o(WeakReference<Activity> activity, O000O00o ad, O000O0OO listener) {
            AdManager.getInstance().showAd(ad, listener);
        }

        @Override
        public boolean O000000o(String posId, boolean preload) {
            return AdManager.getInstance().isAdReady(posId);
        }

        @Override
        public void O000000o(WeakReference<Activity> activity, String posId, int count, com.cmcm.ad.video.O00000Oo.O00000Oo.O00000o listener) {
            AdManager.getInstance().loadNativeAd(posId, listener, false, activity.get());
        }

        @Override
        public void O000000o(WeakReference<Activity> activity, O000000o_2 ad, O00000o0 listener) {
            AdManager.getInstance().showAd(ad, listener);
        }
    }
}
