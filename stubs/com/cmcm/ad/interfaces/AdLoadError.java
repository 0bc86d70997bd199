package com.cmcm.ad.interfaces;

/** Stand-in for the ad SDK's load error: the one error type (AdError, IAdError and O0000Oo are thin names on it). */
public class AdLoadError implements IAdError, O0000Oo {
    private final int code;
    private final String errorInfo;

    public AdLoadError(int code, String errorInfo) {
        this.code = code;
        this.errorInfo = errorInfo;
    }

    public int getCode() {
        return code;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
