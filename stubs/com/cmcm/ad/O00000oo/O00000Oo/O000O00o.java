package com.cmcm.ad.O00000oo.O00000Oo;

import com.cmcm.ad.interfaces.INativeAd;

/** Stand-in for the ad SDK's interstitial/reward ad under its obfuscated name: a thin name on INativeAd. */
public interface O000O00o extends INativeAd {
}
