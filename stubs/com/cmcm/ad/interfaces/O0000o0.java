package com.cmcm.ad.interfaces;

import java.util.List;

/** Stand-in for the ad SDK's preload listener under its obfuscated name: a thin name on AdLoadCallback that takes no ads. */
public interface O0000o0 extends AdLoadCallback<INativeAd, O0000Oo> {
    void O000000o();

    void O000000o(O0000Oo error);

    default void onAdLoaded(List<INativeAd> ads) {
        O000000o();
    }

    default void onAdFailed(O0000Oo error) {
        O000000o(error);
    }
}
