package com.cmcm.ad;

import com.cmcm.ad.interfaces.IAd;

/** Stand-in for the ad SDK's AdCache: a thin name on EcpmAdSelector (picking) and AdManager (releasing). */
public class AdCache {
    private static final AdCache instance = new AdCache();

    public static AdCache getInstance() {
        return instance;
    }

    public IAd pickAd(IAd ad, String[] posIds) {
        return (IAd) EcpmAdSelector.getInstance().matchAd(ad, posIds);
    }

    public IAd filterAd(IAd ad, boolean preferOther) {
        return (IAd) EcpmAdSelector.getInstance().resolveAd(ad, preferOther);
    }

    public void recycle(IAd ad) {
        AdManager.getInstance().releaseAd(ad);
    }
}
