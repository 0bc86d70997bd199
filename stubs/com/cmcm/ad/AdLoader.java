package com.cmcm.ad;

import android.app.Activity;
import android.content.Context;

import com.cmcm.ad.interfaces.AdLoadCallback;
import com.cmcm.ad.interfaces.IAd;
import com.cmcm.ad.interfaces.INativeAd;
import com.cmcm.ad.interfaces.NativeAd;
import com.cmcm.ad.ui.view.AdRender;
import com.cmcm.ad.ui.view.render.AdViewConfig;
import com.cmcm.ad.ui.view.render.AdViewHolder;

/** Stand-in for the ad SDK's AdLoader: a thin name on AdManager, to which each call is handed on. */
public class AdLoader {
    private static final AdLoader instance = new AdLoader();

    public static AdLoader getInstance() {
        return instance;
    }

    public IAd loadAd(String posId, AdLoadCallback<?, ?> listener, boolean cacheOnly, Activity activity) {
        return AdManager.getInstance().loadAd(posId, listener, cacheOnly, activity);
    }

    public IAd load(String posId, AdLoadCallback<?, ?> listener, boolean cacheOnly, Activity activity) {
        return AdManager.getInstance().loadAd(posId, listener, cacheOnly, activity);
    }

    public NativeAd loadNativeAd(String posId, AdLoadCallback<?, ?> listener, boolean cacheOnly, Activity activity) {
        return (NativeAd) AdManager.getInstance().loadNativeAd(posId, listener, cacheOnly, activity);
    }

    public void load(String posId, AdLoadCallback<?, ?> listener) {
        AdManager.getInstance().preloadAd(posId, listener);
    }

    public void preload(String posId, AdLoadCallback<?, ?> listener) {
        AdManager.getInstance().preloadAd(posId, listener);
    }

    public IAd fetchAd(String posId, boolean force) {
        return AdManager.getInstance().getCachedAd(posId, force);
    }

    /** Its callers take the ad as IAd or as NativeAd; the placeholder is both. */
    @SuppressWarnings("unchecked")
    public <A extends INativeAd> A getCachedAd(String posId, boolean force) {
        return (A) AdManager.getInstance().reloadAd(posId, force);
    }

    public AdViewHolder createAdView(Context context, IAd ad, AdViewConfig config, Object listener) {
        return new AdViewHolder(context, ad);
    }

    public AdRender.AdViewHolder createAdView(Context context, NativeAd ad, Object config, Object listener) {
        return new AdRender.AdViewHolder(context, ad);
    }
}
