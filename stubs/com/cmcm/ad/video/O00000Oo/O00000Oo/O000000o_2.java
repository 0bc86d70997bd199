package com.cmcm.ad.video.O00000Oo.O00000Oo;

import com.cmcm.ad.interfaces.INativeAd;

/** Stand-in for the ad SDK's video ad under its obfuscated name: a thin name on INativeAd. */
public interface O000000o_2 extends INativeAd {
}
