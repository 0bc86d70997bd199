package com.cmcm.ad;

import com.cmcm.ad.interfaces.INativeAd;

/** Stand-in: the placeholder ad that every load of the stand-in ad SDK hands on. */
public class PlaceholderAd implements INativeAd {
    private final String posId;
    private int showType;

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
        this.showType = showType;
    }

    public int getShowType() {
        return showType;
    }
}
