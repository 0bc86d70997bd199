package com.cmcm.ad.interfaces;

/** Stand-in for the ad SDK's native ad: the one ad type that loads hand on (IAd, NativeAd and the obfuscated ad names are thin names on it). */
public interface INativeAd {
    String getTitle();

    String getSource();

    String getPosId();

    void setShowType(int showType);

    void setScene(int scene);

    int getAdType();
}
