/*
 * Returns its argument unchanged.
 */
package com.special.assistant;

/** Decoder of the assistant's and picture recovery's hidden strings: it returns what it is given. */
public final class StringDecoder {
    public static String decode(String string) {
        return string;
    }
}
