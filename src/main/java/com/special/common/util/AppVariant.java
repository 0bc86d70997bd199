/*
 * Both checks return a constant false, so weather-variant branches never run in this build.
 */
package com.special.common.util;

/** The app variant this build is: the standard app, not the weather app or its lite edition. */
public class AppVariant {
    public static boolean isWeatherApp() {
        return false;
    }

    public static boolean isWeatherLiteApp() {
        return false;
    }
}
