package com.cmcm.ad;

import com.cmcm.ad.O00000oo.O00000Oo.O000O00o;
import com.cmcm.ad.interfaces.IAd;
import com.cmcm.ad.interfaces.NativeAd;
import com.cmcm.ad.interfaces.O00000o;
import com.cmcm.ad.video.O00000Oo.O00000Oo.O000000o_2;

/** Stand-in: the placeholder ad that every load of the stand-in ad SDK hands on; it is an ad under each of the code's names. */
public class PlaceholderAd implements IAd, NativeAd, O00000o, O000O00o, O000000o_2 {
    private final String posId;

    public PlaceholderAd(String posId) {
        this.posId = posId;
    }

    @Override
    public String getTitle() {
        return "Ad " + posId;
    }

    @Override
    public String getSource() {
        return "stub";
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public void setShowType(int showType) {
        // the placeholder's plain view has one look for every show type
    }

    @Override
    public void setScene(int scene) {
        // nor for every scene
    }

    /** The placeholder is of no particular ad source. */
    @Override
    public int getAdType() {
        return 0;
    }
}
