package com.cmcm.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmcm.ad.commerce.request.CommerceRequestListener;
import com.cmcm.ad.interfaces.AdLoadCallback;
import com.cmcm.ad.interfaces.AdLoadError;
import com.cmcm.ad.interfaces.AdShowListener;
import com.cmcm.ad.interfaces.IAd;
import com.cmcm.ad.interfaces.INativeAd;
import com.cmcm.ad.ui.view.card.IAdCard;
import com.cmcm.ad.ui.view.render.AdRenderView;

import java.lang.ref.WeakReference;
import java.util.Collections;

/**
 * Stand-in for the ad SDK's manager, the one loader that AdLoader and O00000o_2 hand on to. A load or preload hands
 * the listener one placeholder ad for the position asked, on the main thread; a test may make the next one fail with
 * {@link #failNextLoad}. A full-screen ad's show reports shown, complete and closed.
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

    /** For tests: the next load or preload fails with this error. */
    public void failNextLoad(AdLoadError error) {
        nextError = error;
    }

    public void preloadAd(String posId, int type, int count, Object listener) {
    }

    public INativeAd loadNativeAd(String posId, AdLoadCallback<?, ?> listener, boolean cacheOnly, Activity activity) {
        deliver(posId, listener);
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

    public void preloadAd(String posId, AdLoadCallback<?, ?> listener) {
        deliver(posId, listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(final String posId, final AdLoadCallback listener) {
        if (listener == null) {
            return;
        }
        final AdLoadError error = nextError;
        nextError = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdFailed(error);
                } else {
                    listener.onAdLoaded(Collections.singletonList(new PlaceholderAd(posId)));
                }
            }
        });
    }

    public IAd loadAd(String posId, AdLoadCallback<?, ?> listener, boolean cacheOnly, Activity activity) {
        return (IAd) loadNativeAd(posId, listener, cacheOnly, activity);
    }

    public IAd getCachedAd(String posId, boolean force) {
        return (IAd) reloadAd(posId, force);
    }

    /** The stand-in keeps no ads, so there is nothing to release or count. */
    public void releaseAd(INativeAd ad) {
    }

    public int getCacheCount() {
        return 0;
    }

    public boolean isAdReady(String posId) {
        return false;
    }

    public IAd selectBest(IAd ad, String[] posIds) {
        return (IAd) EcpmAdSelector.getInstance().matchAd(ad, posIds);
    }

    public IAd selectUpgrade(IAd ad) {
        return (IAd) EcpmAdSelector.getInstance().pickPreferredAd(ad);
    }

    public IAd selectFinal(IAd ad, boolean preferOther) {
        return (IAd) EcpmAdSelector.getInstance().resolveAd(ad, preferOther);
    }

    public IAdCard createAdCard(Context context, INativeAd ad, Object style, Object listener) {
        return new AdRenderView(context, ad);
    }

    /** Shows a full-screen (reward, interstitial, video) ad: the listener hears shown, complete and closed. */
    public void showAd(INativeAd ad, final AdShowListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onAdShown();
                listener.onAdShow();
                listener.onAdComplete();
                listener.onAdClose();
            }
        });
    }
}
