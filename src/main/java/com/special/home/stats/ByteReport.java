/*
 * Sends reports of up to three byte fields under a decoded report name. The constructor resets the
 * report and sets the first field to 0, and sendByteTriple then fills all three fields from its
 * arguments and sends the report.
 */
package com.special.home.stats;

import com.special.home.HomeStrings;
import com.special.kinfoc.KinfocReporter;

/**
 *  Byte类型的上报.
 */
public class ByteReport extends KinfocReporter {

    public ByteReport() {
        super(HomeStrings.decode(""));
        reset();
        // Sets the first field to 0 right after reset, before any value from a caller.
        putFirstField((byte) 0x00);
    }

    public ByteReport putFirstField(byte first) {
        putByte(HomeStrings.decode(""), first);
        return this;
    }

    public ByteReport putSecondField(byte second) {
        putByte(HomeStrings.decode(""), second);
        return this;
    }

    public ByteReport putThirdField(byte third) {
        putByte(HomeStrings.decode(""), third);
        return this;
    }

    /**
     * Each call builds a new report, so no field values carry over between sends.
     */
    public static void sendByteTriple(byte first, byte second, byte third) {
        new ByteReport()
            .putFirstField(first)
            .putSecondField(second)
            .putThirdField(third)
            .report();
    }
}
