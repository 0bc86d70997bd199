package com.cmcm.ad.interfaces;

import java.util.List;

/** Stand-in for the ad SDK's load listener, the one that every load and preload reports to; the code's listener names are thin names on it (generic, as they name the ad and error differently). */
public interface AdLoadCallback<A extends INativeAd, E> {
    void onAdLoaded(List<A> ads);

    void onAdFailed(E error);
}
