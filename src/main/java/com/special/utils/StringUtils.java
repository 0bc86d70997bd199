/*
 * isEmpty treats null and "" as empty; isValid also rejects text that is only blanks, such as
 * three spaces.
 */
package com.special.utils;

/** Text checks. */
public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** Whether the text holds more than blanks. */
    public static boolean isValid(String text) {
        return text != null && text.trim().length() > 0;
    }
}
