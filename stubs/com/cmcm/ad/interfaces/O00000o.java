package com.cmcm.ad.interfaces;

/** Stand-in for the ad SDK's native ad under its obfuscated name: a thin name on INativeAd. */
public interface O00000o extends INativeAd {
    default String O00oOooo() {
        return getPosId();
    }

    default void O00000Oo(int style) {
        setShowType(style);
    }
}
