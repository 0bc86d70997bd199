/*
 * Both methods give back their argument unchanged; get only forwards to decode, so a null stays
 * null.
 */
package com.special.home;

/** The home area's hidden strings. Nothing is decoded here: each string is given back as it is. */
public class HomeStrings {
    public static String decode(String text) {
        return text;
    }

    public static String get(String text) {
        return decode(text);
    }
}
