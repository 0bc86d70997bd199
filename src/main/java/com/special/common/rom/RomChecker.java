/*
 * Matches the device's maker and brand, lower-cased, against fixed names to tell which customised
 * system it runs. The name checks group into manufacturer ROMs and other customised ROMs, and
 * isSupportedRom is true for either group. A second group compares getRomType with the codes 258
 * to 277; because getRomType returns 0, each of those checks is false, as are the edition checks.
 */
package com.special.common.rom;

import android.os.Build;

import java.util.Locale;

/** Tells the device's ROM from its maker and brand. */
public class RomChecker {
    private static boolean is(String... names) {
        // Locale.US keeps the lower-casing independent of the device language. A null field is
        // replaced so it can be lower-cased, and the replacement matches no name.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.US);
        for (String name : names) {
            // The match must be exact, not a prefix. A match on either the maker or the brand is
            // enough.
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
        // The same maker is split by SDK level: below Android 10 (Q) it counts as isEmui and from
        // 10 on as isHarmonyOs, so exactly one of the two is true on such a device.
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

    /** A maker's ROM with a permission manager of its own. */
    public static boolean isManufacturerRom() {
        // Each check reads Build again; the order only decides how soon the chain stops.
        return isMiui() || isEmui() || isHarmonyOs() || isMagicOs() || isColorOs() || isFuntouchOs()
                || isOriginOs() || isFlyme();
    }

    /** Another known maker's customised ROM. */
    public static boolean isCustomizedRom() {
        return isSmartisanOs() || isOneUi() || isRealmeUi() || isNubiaUi() || isZui() || isEui()
                || isHiOs() || isXos() || isMyOs();
    }

    /** Whether the device runs one of the known ROMs. */
    public static boolean isSupportedRom() {
        return isManufacturerRom() || isCustomizedRom();
    }

    /** The app variant this build is: 0, the standard app; the variants are 258 to 278, in the order below. */
    public static int getRomType() {
        // Every isRom check below compares its code with this value, so with 0 none of them is
        // true.
        return 0;
    }

    public static boolean isRomAlpha() {
        // Alpha is 258, and each following check is one higher, up to 277 for Tango.
        return getRomType() == 258;
    }

    public static boolean isRomBravo() {
        return getRomType() == 259;
    }

    public static boolean isRomCharlie() {
        return getRomType() == 260;
    }

    public static boolean isRomDelta() {
        return getRomType() == 261;
    }

    public static boolean isRomEcho() {
        return getRomType() == 262;
    }

    public static boolean isRomFoxtrot() {
        return getRomType() == 263;
    }

    public static boolean isRomGolf() {
        return getRomType() == 264;
    }

    public static boolean isRomHotel() {
        return getRomType() == 265;
    }

    public static boolean isRomIndia() {
        return getRomType() == 266;
    }

    public static boolean isRomJuliet() {
        return getRomType() == 267;
    }

    public static boolean isRomKilo() {
        return getRomType() == 268;
    }

    public static boolean isRomLima() {
        return getRomType() == 269;
    }

    public static boolean isRomMike() {
        return getRomType() == 270;
    }

    public static boolean isRomNovember() {
        return getRomType() == 271;
    }

    public static boolean isRomOscar() {
        return getRomType() == 272;
    }

    public static boolean isRomPapa() {
        return getRomType() == 273;
    }

    public static boolean isRomQuebec() {
        return getRomType() == 274;
    }

    public static boolean isRomRomeo() {
        return getRomType() == 275;
    }

    public static boolean isRomSierra() {
        return getRomType() == 276;
    }

    public static boolean isRomTango() {
        return getRomType() == 277;
    }

    /** This build is the standard app: not the wallpaper, clean or lite edition. */
    public static boolean isWallpaperRom() {
        // Like the three checks below, this returns a fixed false.
        return false;
    }

    public static boolean isLiveWallpaperRom() {
        return false;
    }

    public static boolean isCleanEdition() {
        return false;
    }

    public static boolean isLiteEdition() {
        return false;
    }
}
