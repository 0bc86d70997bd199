package com.cmcm.ad.interfaces;

/** Stand-in for the ad SDK's full-screen (reward, interstitial, video) show listener; the obfuscated show listeners are thin names on it. */
public interface AdShowListener {
    void onAdShow();

    void onAdComplete();

    void onAdClose();
}
