/*
 * Static helpers that render an int as hex text through a decoded format pattern and test the
 * numeric last segment of a string against a bit mask from a NameProvider.
 */
package com.special.news.model;

import android.text.TextUtils;

import com.special.news.Strings;
import com.special.news.provider.NameProvider;

public class BitUtils {

    public static String toHexString(int value) {
        String hexStr = Integer.toHexString(value);

        // Single-digit hex output gets its own pattern; negative inputs always yield eight digits
        // (two's complement).
        if (hexStr.length() == 1) {
            hexStr = String.format(Strings.decode(""), hexStr);
        } else {
            hexStr =  String.format(Strings.decode(""), hexStr);
        }

        return hexStr;
    }

    public static boolean matchesMask(String value, NameProvider provider) {

        if (TextUtils.isEmpty(value) || value.length() < 3) {
            return false;
        }

        int mask = provider.getMask();

        String[] parts = value.split(Strings.decode(""));
        // the last part
        int code = Integer.parseInt(parts[parts.length - 1]);

        // True when any bit is shared, e.g. code 6 (110) with mask 4 (100).
        return (code & mask) != 0;
    }
}
