/*
 * Every string in this package goes through one shared StringCipher instance, which decrypts it
 * with a fixed key.
 */
package com.special.splash;

import com.special.common.crypto.StringCipher;

/**
 * 解码字符串类
 */
public final class SplashStringDecoder {
    private static final StringCipher decoder= new StringCipher();

    public static String decode(String string){
        return decoder.decrypt(string,"YOUR_STRING_KEY");
    }


}
