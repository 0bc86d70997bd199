package com.cmcm.ad.interfaces;

import java.util.List;

/** Stand-in for the ad SDK's preload listener AdLoadListener: a thin name on AdLoadCallback that takes no ads. */
public interface AdLoadListener extends AdLoadCallback<INativeAd, AdError> {
    void onSuccess();

    void onFailure(AdError error);

    default void onAdLoaded(List<INativeAd> ads) {
        onSuccess();
    }

    default void onAdFailed(AdError error) {
        onFailure(error);
    }
}
