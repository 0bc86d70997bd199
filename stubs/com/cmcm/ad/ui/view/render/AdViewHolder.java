package com.cmcm.ad.ui.view.render;

import android.content.Context;

import com.cmcm.ad.interfaces.INativeAd;

/** Stand-in for the ad SDK's AdViewHolder: a thin name on AdRenderView. */
public class AdViewHolder extends AdRenderView {
    public AdViewHolder(Context context, INativeAd ad) {
        super(context, ad);
    }
}
