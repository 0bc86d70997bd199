package com.cmcm.ad;

/** Stand-in for the ad SDK's position ids. */
public class AdConstants {
    public static class PosIds {
        public static final String SPLASH_PRIMARY = "splash_primary";
        public static final String SPLASH_SECONDARY = "splash_secondary";
        public static final String SPLASH_TERTIARY = "splash_tertiary";
        public static final String SPLASH_QUATERNARY = "splash_quaternary";

        public static String getGmSplashKey() {
            return "gm_splash";
        }
    }
}
