package com.qq.e.ads.nativ;

/** Stand-in for the GDT SDK's native ad data (the SDK is not here; no ad carries one). */
public interface NativeUnifiedADData {
    /**
     * The SDK's own interface also declares getTitle and many more methods.
     */
    boolean isAppAd();

    int getAppStatus();
}
