package com.cmcm.ad.data.sdk.gdt.unified;

import com.cmcm.ad.interfaces.IAd;

/** Stand-in for the GDT native ad: the GDT SDK is not here, so no load hands one on; the code only casts to it. */
public abstract class GdtNativeAd implements IAd {
    public abstract DataHolder getDataHolder();

    public static class DataHolder {
        public Object data;
    }
}
