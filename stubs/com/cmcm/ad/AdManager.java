package com.cmcm.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cmcm.ad.commerce.request.CommerceRequestListener;
import com.cmcm.ad.interfaces.AdLoadError;
import com.cmcm.ad.interfaces.INativeAd;
import com.cmcm.ad.ui.view.render.AdRenderView;

import java.lang.ref.WeakReference;
import java.util.Collections;

import ad.sdk.core.loader.callback.NativeAdLoadListener;

/**
 * Stand-in for the ad SDK's manager. A load hands the listener one placeholder ad for the position
 * asked, on the main thread; a test may make the next load fail with {@link #failNextLoad}.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdLoadError nextError;
    private int shownCount;

    public static AdManager getInstance() {
        return instance;
    }

    public void initialize(String appKey, Object options) {
    }

    /** For tests: the next load fails with this error. */
    public void failNextLoad(AdLoadError error) {
        nextError = error;
    }

    public void preloadAd(String posId, int type, int count, Object listener) {
    }

    public INativeAd loadNativeAd(final String posId, final NativeAdLoadListener listener, boolean cacheOnly, Activity activity) {
        final AdLoadError error = nextError;
        nextError = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdFailed(error);
                } else {
                    listener.onAdLoaded(Collections.<INativeAd>singletonList(new PlaceholderAd(posId)));
                }
            }
        });
        return null;
    }

    public INativeAd reloadAd(String posId, boolean force) {
        return new PlaceholderAd(posId);
    }

    public AdRenderView createAdView(Activity activity, INativeAd ad, Object style, Object listener) {
        return new AdRenderView(activity, ad);
    }

    public int getShownCount() {
        return shownCount;
    }

    public void onAdShown() {
        shownCount++;
    }

    public static CommerceLoader getCommerceLoader() {
        return new CommerceLoader();
    }

    /** Stand-in for the commerce loader: it has no server, so every request fails. */
    public static class CommerceLoader {
        public void requestCommerceAd(WeakReference<Activity> activity, String source, CommerceRequestListener listener) {
            listener.onFailure(-1, "no commerce server");
        }
    }
}
