package com.cmcm.ad.interfaces;

import java.util.List;

/** Stand-in for the ad SDK's preload listener: a thin name on AdLoadCallback that takes no ads. */
public interface AdPreloadListener extends AdLoadCallback<INativeAd, AdError> {
    void onLoaded();

    void onFailed(AdError error);

    default void onAdLoaded(List<INativeAd> ads) {
        onLoaded();
    }

    default void onAdFailed(AdError error) {
        onFailed(error);
    }
}
