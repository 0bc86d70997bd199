/*
 * Sends a report of three byte fields under a decoded report name through sendTriple. fillDefaults
 * writes 0 to three decoded keys instead of calling the superclass version.
 */
package com.special.home.stats;

import com.special.home.HomeStrings;
import com.special.kinfoc.KinfocReporter;

/**
 * 三字段上报.
 */
public class StartupReport extends KinfocReporter {

    public StartupReport() {
        super(HomeStrings.decode(""));
    }

    /**
     * Replaces the superclass defaults with three zero bytes, with no super call.
     */
    @Override
    public void fillDefaults() {
        putByte(HomeStrings.decode(""), (byte) 0x00);
        putByte(HomeStrings.decode(""), (byte) 0x00);
        putByte(HomeStrings.decode(""), (byte) 0x00);
    }

    /**
     * Builds a new report for each call and writes the three bytes in argument order before
     * report().
     */
    public static void sendTriple(byte first, byte second, byte third) {
        StartupReport report = new StartupReport();
        report.putByte(HomeStrings.decode(""), first);
        report.putByte(HomeStrings.decode(""), second);
        report.putByte(HomeStrings.decode(""), third);
        report.report();
    }
}
