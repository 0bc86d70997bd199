package com.cmcm.ad.O00000oo.O00000Oo;

import com.cmcm.ad.interfaces.AdShowListener;

/** Stand-in for the ad SDK's interstitial/reward show listener under its obfuscated name: a thin name on AdShowListener. */
public abstract class O000O0OO implements AdShowListener {
    public abstract void O000000o(int code, String message);

    public abstract void O000000o();

    public abstract void O00000Oo();

    public abstract void O00000o0();

    public abstract void O00000o();

    public abstract void O00000oO();

    public boolean O00000oo() {
        return false;
    }

    @Override
    public void onAdShow() {
        O000000o();
    }

    @Override
    public void onAdComplete() {
        O00000o();
    }

    @Override
    public void onAdClose() {
        O00000o0();
    }
}
