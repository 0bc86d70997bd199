package com.cmcm.ad.ui.view.card;

import android.view.View;

import com.cmcm.ad.interfaces.IAdOperatorListener;

/** Stand-in for the ad SDK's ad card: AdRenderView implements it. */
public interface IAdCard {
    View getView();

    void setExtra(String key, Object value);

    void setAdOperatorListener(IAdOperatorListener listener);

    void onShown();
}
