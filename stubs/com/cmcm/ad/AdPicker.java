package com.cmcm.ad;

import com.cmcm.ad.interfaces.IAd;

/** Stand-in for the ad SDK's AdPicker: a thin name on EcpmAdSelector. */
public class AdPicker {
    private static final AdPicker instance = new AdPicker();

    public static AdPicker getInstance() {
        return instance;
    }

    public IAd pick(IAd ad, String[] posIds) {
        return (IAd) EcpmAdSelector.getInstance().matchAd(ad, posIds);
    }

    public IAd filter(IAd ad) {
        return (IAd) EcpmAdSelector.getInstance().pickPreferredAd(ad);
    }

    public IAd dedupe(IAd ad, boolean preferOther) {
        return (IAd) EcpmAdSelector.getInstance().resolveAd(ad, preferOther);
    }
}
