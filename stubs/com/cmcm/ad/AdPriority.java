package com.cmcm.ad;

import com.cmcm.ad.interfaces.NativeAd;

/** Stand-in for the ad SDK's AdPriority: a thin name on EcpmAdSelector. */
public class AdPriority {
    private static final AdPriority instance = new AdPriority();

    public static AdPriority getInstance() {
        return instance;
    }

    public NativeAd pickPreferred(NativeAd ad, String[] posIds) {
        return (NativeAd) EcpmAdSelector.getInstance().matchAd(ad, posIds);
    }

    public NativeAd pickValid(NativeAd ad, boolean preferOther) {
        return (NativeAd) EcpmAdSelector.getInstance().resolveAd(ad, preferOther);
    }
}
