/*
 * Each check compares an age with a single inclusive upper limit, so the groups nest rather than
 * exclude one another: 45000 ms fails the 30-second check (over 30000) but passes the 5-minute one
 * (under 300000) and every later one. A negative age, from a file time in the future, passes every
 * check.
 */
package com.special.picturerecovery.cache;

/**
 * The age groups of recent pictures, in milliseconds since the file changed: within 30 seconds, 5 minutes,
 * 30 minutes, 2 hours, 6 hours, 12 hours, 24 hours and 48 hours. Recent is within 48 hours.
 */
public class FileAgeRules {
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    /**
     * Ascending limits at indexes 0 to 7, where LIMITS[7] is 48 hours, or 172800000 ms.
     */
    private static final long[] LIMITS = {30 * SECOND, 5 * MINUTE, 30 * MINUTE, 2 * HOUR, 6 * HOUR, 12 * HOUR, 24 * HOUR, 48 * HOUR};

    /**
     * Callers pass only the fixed indexes 0 to 7.
     */
    private static boolean within(long age, int group) {
        return age <= LIMITS[group];
    }

    public static boolean isRecent(long age) {
        // Uses the same limit as the eighth group.
        return within(age, 7);
    }

    public static boolean isInFirstBucket(long age) {
        return within(age, 0);
    }

    public static boolean isInSecondBucket(long age) {
        return within(age, 1);
    }

    public static boolean isInThirdBucket(long age) {
        return within(age, 2);
    }

    public static boolean isInFourthBucket(long age) {
        return within(age, 3);
    }

    public static boolean isInFifthBucket(long age) {
        return within(age, 4);
    }

    public static boolean isInSixthBucket(long age) {
        return within(age, 5);
    }

    public static boolean isInSeventhBucket(long age) {
        return within(age, 6);
    }

    public static boolean isInEighthBucket(long age) {
        return within(age, 7);
    }

    /**
     * The time-named checks delegate to the numbered groups and give the same results.
     */
    public static boolean isWithin30Seconds(long age) {
        return isInFirstBucket(age);
    }

    public static boolean isWithin5Minutes(long age) {
        return isInSecondBucket(age);
    }

    public static boolean isWithin30Minutes(long age) {
        return isInThirdBucket(age);
    }

    public static boolean isWithin2Hours(long age) {
        return isInFourthBucket(age);
    }

    public static boolean isWithin6Hours(long age) {
        return isInFifthBucket(age);
    }

    public static boolean isWithin12Hours(long age) {
        return isInSixthBucket(age);
    }

    public static boolean isWithin24Hours(long age) {
        return isInSeventhBucket(age);
    }

    public static boolean isWithin48Hours(long age) {
        return isInEighthBucket(age);
    }
}
