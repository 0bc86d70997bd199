/*
 * Holds one byte field and two int fields under a decoded report name. There is no static sender
 * here: callers create it, chain the putters (each returns this) and call the inherited report().
 */
package com.special.home.stats;

import com.special.home.HomeStrings;
import com.special.kinfoc.KinfocReporter;

/**
 * Report Int value.
 */
public class IntReport extends KinfocReporter {

    public IntReport() {
        super(HomeStrings.decode(""));
    }

    /**
     * Only delegates, so the superclass defaults are used unchanged.
     */
    @Override
    public void fillDefaults() {
        super.fillDefaults();
    }

    public IntReport putByteField(byte value) {
        putByte(HomeStrings.decode(""), value);
        return this;
    }

    public IntReport putIntField(int value) {
        putInt(HomeStrings.decode(""), value);
        return this;
    }

    public IntReport putSecondIntField(int secondValue) {
        putInt(HomeStrings.decode(""), secondValue);
        return this;
    }

}
