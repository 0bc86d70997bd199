package com.ijinshan.cloudconfig.deepcloudconfig;

/** Stand-in for the cloud config reader: there is no config server, so each call answers the default it is given. */
public class O00000o0 {
    public static int getIntValue(int func, String section, String key, int def) {
        return def;
    }

    public static boolean getBooleanValue(int func, String section, String key, boolean def) {
        return def;
    }

    public static float getFloatValue(int func, String section, String key, float def) {
        return def;
    }

    public static String getStringValue(int func, String section, String key, String def) {
        return def;
    }
}
