package com.cmcm.ad.config.placement;

import com.cmcm.ad.config.position.PositionMapper;

/** Stand-in for the ad SDK's PosIdResolver: a thin name on PositionMapper. */
public class PosIdResolver {
    public static String resolve(String posId) {
        return PositionMapper.map(posId);
    }

    /** The identity mapping keeps no request state. */
    public static void markRequested(String posId) {
    }
}
