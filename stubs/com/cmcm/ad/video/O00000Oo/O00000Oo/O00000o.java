package com.cmcm.ad.video.O00000Oo.O00000Oo;

import com.cmcm.ad.interfaces.AdLoadCallback;
import com.cmcm.ad.interfaces.AdLoadError;

import java.util.List;

/** Stand-in for the ad SDK's video load listener under its obfuscated name: a thin name on AdLoadCallback. */
public interface O00000o extends AdLoadCallback<O000000o_2, AdLoadError> {
    void O000000o(int code, String message);

    void O000000o(O000000o_2 ad);

    void O00000Oo(O000000o_2 ad);

    default void onAdLoaded(List<O000000o_2> ads) {
        O000000o(ads.get(0));
    }

    default void onAdFailed(AdLoadError error) {
        O000000o(error.getCode(), error.getErrorInfo());
    }
}
