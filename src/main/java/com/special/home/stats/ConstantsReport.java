/*
 * Sends one report under a decoded report name with three keys, which are decoded once when the
 * class loads. Each static method builds a new report, writes the caller's value to one key and 0
 * to the other two, then sends it. fillDefaults only calls the superclass.
 */
package com.special.home.stats;

import com.special.home.HomeStrings;
import com.special.kinfoc.KinfocReporter;

/**
 * 常量上报信息类.
 */
public class ConstantsReport extends KinfocReporter {

    public ConstantsReport() {
        super(HomeStrings.decode(""));
    }

    private static final String KEY_FIRST = HomeStrings.decode("");
    private static final String KEY_SECOND = HomeStrings.decode("");
    private static final String KEY_THIRD = HomeStrings.decode("");

    @Override
    public void fillDefaults() {
        super.fillDefaults();
    }


    /**
     * The value goes under KEY_SECOND; KEY_FIRST and KEY_THIRD are set to byte 0.
     */
    public static void reportGuideDialog(byte val) {
        ConstantsReport report = new ConstantsReport();
        report.putByte(KEY_FIRST, (byte) 0x00);
        report.putByte(KEY_THIRD, (byte) 0x00);
        report.putByte(KEY_SECOND, val);
        report.report();
    }

    /**
     * Here KEY_FIRST gets an int from the caller, while reportGuideDialog writes a byte under that
     * key.
     */
    public static void reportPermissionGranted(int value) {
        ConstantsReport report = new ConstantsReport();
        report.putInt(KEY_FIRST, value);
        report.putByte(KEY_THIRD, (byte) 0x00);
        report.putByte(KEY_SECOND, (byte) 0x00);
        report.report();
    }

    /**
     * The caller's int goes under KEY_THIRD; the other two keys get byte 0.
     */
    public static void reportKeyC(int value) {
        ConstantsReport report = new ConstantsReport();
        report.putByte(KEY_FIRST, (byte) 0x00);
        report.putInt(KEY_THIRD, value);
        report.putByte(KEY_SECOND, (byte) 0x00);
        report.report();
    }


}
