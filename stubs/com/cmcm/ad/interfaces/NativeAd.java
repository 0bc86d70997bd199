package com.cmcm.ad.interfaces;

/** Stand-in for the ad SDK's NativeAd: a thin name on INativeAd. */
public interface NativeAd extends INativeAd {
    default void setDisplayStyle(int style) {
        setShowType(style);
    }
}
