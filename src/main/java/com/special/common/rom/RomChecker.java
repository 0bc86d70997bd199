package com.special.common.rom;

import android.os.Build;

import java.util.Locale;

/** Tells the device's ROM from its maker and brand. */
public class RomChecker {
    private static boolean is(String... names) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.US);
        for (String name : names) {
            if (maker.equals(name) || brand.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMiui() {
        return is("xiaomi", "redmi");
    }

    public static boolean isEmui() {
        return is("huawei") && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static boolean isHarmonyOs() {
        return is("huawei") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isFlyme() {
        return is("meizu");
    }

    public static boolean isColorOs() {
        return is("oppo", "oneplus");
    }

    public static boolean isFuntouchOs() {
        return is("vivo");
    }

    public static boolean isOriginOs() {
        return is("iqoo");
    }

    public static boolean isSmartisanOs() {
        return is("smartisan");
    }

    public static boolean isOneUi() {
        return is("samsung");
    }

    public static boolean isMagicOs() {
        return is("honor");
    }

    public static boolean isRealmeUi() {
        return is("realme");
    }

    public static boolean isNubiaUi() {
        return is("nubia");
    }

    public static boolean isZui() {
        return is("lenovo", "zuk");
    }

    public static boolean isEui() {
        return is("letv", "leeco");
    }

    public static boolean isHiOs() {
        return is("tecno");
    }

    public static boolean isXos() {
        return is("infinix");
    }

    public static boolean isMyOs() {
        return is("zte");
    }
}
