/*
 * Sends reports of one to three byte fields under a decoded report name. fillDefaults writes 0 to
 * three decoded keys without calling the superclass version. Each static method builds a new
 * report, writes the bytes it is given and calls report().
 */
package com.special.home.stats;

import com.special.home.HomeStrings;
import com.special.kinfoc.KinfocReporter;

/**
 * 简单上报功能.
 */
public class SimpleReport extends KinfocReporter {
    public SimpleReport() {
        super(HomeStrings.decode(""));
    }

    /**
     * Replaces the superclass defaults: no super call, just three zero bytes.
     */
    @Override
    public void fillDefaults() {
        putByte(HomeStrings.decode(""), (byte) 0x00);
        putByte(HomeStrings.decode(""), (byte) 0x00);
        putByte(HomeStrings.decode(""), (byte) 0x00);
    }

    /**
     * Writes only one field and leaves the others unset in this method.
     */
    public static void reportOne(byte first) {
        SimpleReport report = new SimpleReport();
        report.putByte(HomeStrings.decode(""), first);
        report.report();
    }

    public static void reportTwo(byte first, byte second) {
        SimpleReport report = new SimpleReport();
        report.putByte(HomeStrings.decode(""), first);
        report.putByte(HomeStrings.decode(""), second);
        report.report();
    }

    /**
     * Writes all three fields from the arguments before sending.
     */
    public static void reportThree(byte first, byte second, byte third) {
        SimpleReport report = new SimpleReport();
        report.putByte(HomeStrings.decode(""), first);
        report.putByte(HomeStrings.decode(""), second);
        report.putByte(HomeStrings.decode(""), third);
        report.report();
    }

}
