package com.cmcm.ad.ui.view.O00000Oo;

import android.content.Context;

import com.cmcm.ad.interfaces.INativeAd;
import com.cmcm.ad.ui.view.render.AdRenderView;

/** Stand-in for the ad SDK's ad view holder under its obfuscated name: a thin name on AdRenderView. */
public class O000000o_2 extends AdRenderView {
    public O000000o_2(Context context, INativeAd ad) {
        super(context, ad);
    }

    public void x_() {
        startShow();
    }
}
