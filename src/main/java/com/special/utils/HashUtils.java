/*
 * Delegates to the utilcode library's MD5 helper and returns the digest as hex text.
 */
package com.special.utils;

import com.blankj.utilcode.util.EncryptUtils;

/** The MD5 digest of a text, in hex. */
public class HashUtils {
    public static String digest(String text) {
        return EncryptUtils.encryptMD5ToString(text);
    }
}
