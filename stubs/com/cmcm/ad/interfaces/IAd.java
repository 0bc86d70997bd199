package com.cmcm.ad.interfaces;

/** Stand-in for the ad SDK's IAd: a thin name on INativeAd. */
public interface IAd extends INativeAd {
    default String getPositionId() {
        return getPosId();
    }

    default String getSourceName() {
        return getSource();
    }

    default void setStyle(int style) {
        setShowType(style);
    }
}
