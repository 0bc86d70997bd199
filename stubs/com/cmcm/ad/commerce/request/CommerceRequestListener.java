package com.cmcm.ad.commerce.request;

/** Stand-in for the commerce ad request listener. */
public interface CommerceRequestListener {
    void onFailure(int errCode, String errMsg);

    void onSuccess(CommerceResponse response);
}
