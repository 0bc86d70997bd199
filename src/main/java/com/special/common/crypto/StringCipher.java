/*
 * The key argument has no effect on the result.
 */
package com.special.common.crypto;

/**
 * Decoder of the project's hidden strings. The hidden strings are not decoded here:
 * it returns what it is given.
 */
public class StringCipher {
    public String decrypt(String data, String key) {
        return data;
    }
}
