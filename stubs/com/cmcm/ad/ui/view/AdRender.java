package com.cmcm.ad.ui.view;

import android.content.Context;

import com.cmcm.ad.interfaces.INativeAd;
import com.cmcm.ad.ui.view.render.AdRenderView;

/** Stand-in for the ad SDK's AdRender; its AdViewHolder is a thin name on AdRenderView. */
public class AdRender {
    public static class AdViewHolder extends AdRenderView {
        public AdViewHolder(Context context, INativeAd ad) {
            super(context, ad);
        }

        public void onShow() {
            startShow();
        }
    }
}
