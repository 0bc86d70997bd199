package com.cmcm.ad;

/** Stand-in for the ad SDK's position ids: PosIds holds every id the code names; Position, AdConfig.PosIds/PosId, AdPosConfig.PosIds and O00000o0_2.O000000o_2 are thin names on it. */
public class AdConstants {
    public static class PosIds {
        public static final String SPLASH_PRIMARY = "splash_primary";
        public static final String SPLASH_SECONDARY = "splash_secondary";
        public static final String SPLASH_TERTIARY = "splash_tertiary";
        public static final String SPLASH_QUATERNARY = "splash_quaternary";

        public static String getGmSplashKey() {
            return "gm_splash";
        }

        public static final String LOCK_PRELOAD_FIRST = "lock_preload_first";
        public static final String LOCK_PRELOAD_SECOND = "lock_preload_second";
        public static final String LOCK_TIMED_FIRST = "lock_timed_first";
        public static final String LOCK_TIMED_SECOND = "lock_timed_second";
        public static final String LOCKER_AD_ID = "locker_ad";
        public static final String LOCKER_EXTRA_AD_ID = "locker_extra_ad";
        public static final String LOCKER_BACKUP_AD_ID = "locker_backup_ad";
        public static final String LOCKER_HEAD_AD_ID = "locker_head_ad";

        public static final String ASSISTANT_VIDEO = "assistant_video";
        public static final String RESULT_PAGE = "result_page";
        public static final String CLEAN_RESULT = "clean_result";
        public static final String BOOST_RESULT = "boost_result";
        public static final String COOL_RESULT = "cool_result";
        public static final String BATTERY_RESULT = "battery_result";
        public static final String SPLASH = "splash";

        public static String getRewardVideo() {
            return "reward_video";
        }

        public static String getFullScreenVideo() {
            return "full_screen_video";
        }

        public static final String SHARED_POS_ID = "shared";
        public static final String BACKUP_POS_ID = "backup";
        public static final String RESERVE_POS_ID = "reserve";
        public static final String EXTRA_POS_ID = "extra";
        public static final String SPARE_POS_ID = "spare";

        public static String getAssistantPosId() {
            return "assistant";
        }

        public static String getPreferredPosId() {
            return "preferred";
        }

        public static final String MAIN_POS_ID = "main";
        public static final String FEED_POS_ID = "feed";
        public static final String NATIVE_POS_ID = "native";
        public static final String BANNER_POS_ID = "banner";
        public static final String DIALOG_POS_ID = "dialog";
        public static final String SCREEN_POS_ID = "screen";
        public static final String EXIT_POS_ID = "exit";

        public static String resultPosId() {
            return "result";
        }

        public static String commonPosId() {
            return "common";
        }
    }

    public static class Position extends PosIds {
    }

    public static class Ids {
        public static final String SDK_ID = "sdk";
    }
}
