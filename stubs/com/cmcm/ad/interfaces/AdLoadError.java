package com.cmcm.ad.interfaces;

/** Stand-in for the ad SDK's load error. */
public class AdLoadError {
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
