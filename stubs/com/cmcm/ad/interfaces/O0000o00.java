package com.cmcm.ad.interfaces;

import android.view.View;

/** Stand-in for the ad SDK's ad view listener under its obfuscated name: a thin name on IAdOperatorListener. */
public interface O0000o00 extends IAdOperatorListener {
    void O000000o(int type, View view, O00000o ad);

    default void onAdOperate(int type, View view, IAd ad) {
        O000000o(type, view, (O00000o) ad);
    }
}
