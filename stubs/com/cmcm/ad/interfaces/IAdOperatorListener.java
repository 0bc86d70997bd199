package com.cmcm.ad.interfaces;

import android.view.View;

/** Stand-in for the ad SDK's ad view listener: the one type (AdOperatorListener and O0000o00 are thin names on it); type 0 is a click. */
public interface IAdOperatorListener {
    void onAdOperate(int type, View view, IAd ad);
}
