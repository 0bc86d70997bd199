package com.cmcm.ad.ui.view.render;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cmcm.ad.AdManager;
import com.cmcm.ad.interfaces.IAd;
import com.cmcm.ad.interfaces.IAdOperatorListener;
import com.cmcm.ad.interfaces.INativeAd;
import com.cmcm.ad.ui.view.card.IAdCard;

/** Stand-in for the ad SDK's rendered ad: a plain view with the ad's title, a click on which tells the listener (type 0); the other ad view names are thin names on it. */
public class AdRenderView implements IAdCard {
    private final TextView view;
    private IAdOperatorListener listener;

    public AdRenderView(Context context, final INativeAd ad) {
        view = new TextView(context);
        view.setText(ad.getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdOperate(0, v, (IAd) ad);
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public void startShow() {
        AdManager.getInstance().onAdShown();
    }

    @Override
    public void setAdOperatorListener(IAdOperatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShown() {
        startShow();
    }

    /** The plain view has no extras to set. */
    @Override
    public void setExtra(String key, Object value) {
    }
}
