package com.cmcm.ad.channel;

/** Stand-in for the ad SDK's third-party switch: no third-party ad SDK here. */
public class ThirdAdSwitch {
    public static boolean useThirdAd() {
        return false;
    }
}
