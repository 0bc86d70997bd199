package com.cmcm.ad.video.O00000Oo.O00000Oo;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Stand-in for the ad SDK's video ad manager under its obfuscated name; O00000o_2 hands it on to AdManager. */
public interface O0000Oo {
    boolean O000000o(String posId, boolean preload);

    void O000000o(WeakReference<Activity> activity, String posId, int count, O00000o listener);

    void O000000o(WeakReference<Activity> activity, O000000o_2 ad, O00000o0 listener);
}
