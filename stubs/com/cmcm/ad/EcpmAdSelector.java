package com.cmcm.ad;

import com.cmcm.ad.interfaces.INativeAd;

/** Stand-in for the ad SDK's picker: keeps an ad whose position is among those asked, prefers nothing else. */
public class EcpmAdSelector {
    private static final EcpmAdSelector instance = new EcpmAdSelector();

    public static EcpmAdSelector getInstance() {
        return instance;
    }

    public int getPreloadState() {
        return 0;
    }

    public INativeAd matchAd(INativeAd ad, String[] posIds) {
        if (ad == null) {
            return null;
        }
        for (String posId : posIds) {
            if (posId != null && posId.equals(ad.getPosId())) {
                return ad;
            }
        }
        return null;
    }

    public INativeAd pickPreferredAd(INativeAd ad) {
        return ad;
    }

    public INativeAd resolveAd(INativeAd ad, boolean preferOther) {
        return ad;
    }
}
