/*
 * Sends a report of two byte fields under a decoded report name, and only through sendPair.
 */
package com.special.home.stats;

import com.special.home.HomeStrings;
import com.special.kinfoc.KinfocReporter;

/**
 * 两字段上报.
 */
public class SignalReport extends KinfocReporter {

    public SignalReport() {
        super(HomeStrings.decode(""));
    }

    private SignalReport putFirstByte(byte first) {
        putByte(HomeStrings.decode(""), first);
        return this;
    }

    private SignalReport putSecondByte(byte second) {
        putByte(HomeStrings.decode(""), second);
        return this;
    }

    /**
     * Builds a new report, fills both byte fields through the private putters and sends it at
     * once.
     */
    public static void sendPair(byte first, byte second) {
        new SignalReport()
                .putFirstByte(first)
                .putSecondByte(second)
                .report();
    }
}
