package com.cmcm.ad.O00000o0.O000000o;

import com.cmcm.ad.config.position.PositionMapper;

/** Stand-in for the ad SDK's position mapper under its obfuscated name: a thin name on PositionMapper. */
public class O000000o_2 {
    public static String O00000Oo(String posId) {
        return PositionMapper.map(posId);
    }
}
