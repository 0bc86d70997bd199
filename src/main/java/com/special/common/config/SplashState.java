/*
 * Holds the splash flags in static fields, so they last for the life of the process and start
 * false in each new process. commerceEnabled and commerceSdk have no setter here, so their getters
 * return false.
 */
package com.special.common.config;

/** The splash's state for this process. */
public class SplashState {
    private static boolean commerceEnabled;
    private static boolean commerceStarted;
    private static boolean commerceSdk;
    private static boolean splashAlive;

    public static boolean isCommerceEnabled() {
        return commerceEnabled;
    }

    public static void setCommerceStarted(boolean started) {
        commerceStarted = started;
    }

    public static boolean useCommerceSdk() {
        return commerceSdk;
    }

    public static void setSplashAlive(boolean alive) {
        splashAlive = alive;
    }

}
