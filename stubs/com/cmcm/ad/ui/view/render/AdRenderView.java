package com.cmcm.ad.ui.view.render;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cmcm.ad.AdManager;
import com.cmcm.ad.interfaces.INativeAd;

/** Stand-in for the ad SDK's rendered ad: a plain view with the ad's title. */
public class AdRenderView {
    private final TextView view;

    public AdRenderView(Context context, INativeAd ad) {
        view = new TextView(context);
        view.setText(ad.getTitle());
    }

    public View getView() {
        return view;
    }

    public void startShow() {
        AdManager.getInstance().onAdShown();
    }
}
