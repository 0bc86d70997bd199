package com.cmcm.ad.interfaces;

import android.view.View;

/** Stand-in for the ad SDK's AdOperatorListener: a thin name on IAdOperatorListener, which the code implements as onAdOperator or as onOperate. */
public interface AdOperatorListener extends IAdOperatorListener {
    default void onAdOperate(int type, View view, IAd ad) {
        onAdOperator(type, view, ad);
    }

    default void onAdOperator(int type, View view, IAd ad) {
        onOperate(type, view, (NativeAd) ad);
    }

    default void onOperate(int type, View view, NativeAd ad) {
    }
}
