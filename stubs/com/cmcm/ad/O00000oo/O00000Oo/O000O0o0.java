package com.cmcm.ad.O00000oo.O00000Oo;

import com.cmcm.ad.interfaces.AdLoadCallback;
import com.cmcm.ad.interfaces.AdLoadError;

import java.util.List;

/** Stand-in for the ad SDK's interstitial/reward load listener under its obfuscated name: a thin name on AdLoadCallback. */
public interface O000O0o0 extends AdLoadCallback<O000O00o, AdLoadError> {
    void O000000o(int code, String message);

    void O000000o(O000O00o ad);

    default void onAdLoaded(List<O000O00o> ads) {
        O000000o(ads.get(0));
    }

    default void onAdFailed(AdLoadError error) {
        O000000o(error.getCode(), error.getErrorInfo());
    }
}
