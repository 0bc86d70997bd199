package app.splash;

import com.cmcm.ad.AdManager;

/** Stand-in for the ad SDK's interstitial loader: a thin name on AdManager. */
public class AdLoader2 {
    public void load(AdLoadListener listener, String posId, int level) {
        AdManager.getInstance().loadNativeAd(posId, listener, false, null);
    }
}
