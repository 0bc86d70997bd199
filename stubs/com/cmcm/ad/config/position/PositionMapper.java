package com.cmcm.ad.config.position;

/** Stand-in for the ad SDK's position mapper: there is no server-side remapping, so each position maps to itself. */
public class PositionMapper {
    public static String map(String posId) {
        return posId;
    }
}
