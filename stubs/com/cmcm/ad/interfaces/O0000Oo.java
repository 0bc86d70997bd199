package com.cmcm.ad.interfaces;

/** Stand-in for the ad SDK's error under its obfuscated name: a thin name on AdLoadError, which implements it. */
public interface O0000Oo extends AdError {
    default int O000000o() {
        return getCode();
    }
}
