package com.cmcm.ad.ui.view;

import android.content.Context;

/** Stand-in for the ad SDK's big list-item ad view: a thin name on AdOutsideResultView. */
public class AdListItemBigAndBtnView extends AdOutsideResultView {
    public AdListItemBigAndBtnView(Context context) {
        super(context);
    }
}
