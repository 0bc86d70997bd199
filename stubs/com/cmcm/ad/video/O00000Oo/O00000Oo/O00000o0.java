package com.cmcm.ad.video.O00000Oo.O00000Oo;

import com.cmcm.ad.interfaces.AdShowListener;

/** Stand-in for the ad SDK's video show listener under its obfuscated name: a thin name on AdShowListener. */
public interface O00000o0 extends AdShowListener {
    void O00000o();

    void O000000o();

    void O00000Oo();

    void O00000o0();

    void O000000o(int code, String message);

    default void onAdShow() {
        O000000o();
    }

    default void onAdComplete() {
        O00000o();
    }

    default void onAdClose() {
        O00000o0();
    }
}
