package com.cmcm.ad;

/** Stand-in for the ad SDK's position ids under their obfuscated names: O000000o_2 is a thin name on AdConstants.PosIds. */
public class O00000o0_2 {
    public static class O000000o_2 extends AdConstants.PosIds {
        public static final String O0000OoO = "clean_card";
        public static final String O00000oo = "interstitial_single";
        public static final String O000OO = "interstitial_batch";
        public static final String O000OOo = "home_floating";

        public static String O0000OoO() {
            return "home_reward";
        }

        public static String O000000o() {
            return "low_battery";
        }

        public static String O0000Oo() {
            return "picture_recovery_reward";
        }
    }
}
