package com.cmcm.ad.config.channel;

import android.content.Context;

/** Stand-in for the ad SDK's channel helper: no ad channel is configured here, so the code is 0 (none). */
public class AdChannelHelper {
    public static int getAdCode(Context context) {
        return 0;
    }
}
