/*
 * Thin wrapper that reads an integer from cloud config with type 14, where the rest of the package
 * uses 1. The public constants hold a group name and key names for callers.
 */
package com.special.splash.prefs;

import com.ijinshan.cloudconfig.deepcloudconfig.O00000o0;
import com.special.splash.SplashStringDecoder;

/**
 *
 * 云控配置读取
 */
public class ConfigReader {

    public static final String groupName = SplashStringDecoder.decode("");
    public static final String keyName= SplashStringDecoder.decode("");
    public static final String altKeyName=SplashStringDecoder.decode("");

    public static int getInt(String key, int defValue, String section) {
        // The parameter order differs from the call: key comes first in this method's signature,
        // but section is passed before key.
        return O00000o0.getIntValue(14, section,
                key, defValue);
    }


}
