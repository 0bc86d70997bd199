/*
 * Decrypts strings for the locker package through one shared StringCipher, always with the same
 * fixed key.
 */
package com.special.locker;

import com.special.common.crypto.StringCipher;

public final class LockerCipher {

    private static final StringCipher cipher=new StringCipher();
    public static String decrypt(String data) {
        return cipher.decrypt(data,"1cacf8ccb61cb3325bf40e6ecbe919e3");
    }

}
