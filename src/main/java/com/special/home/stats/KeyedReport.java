/*
 * Holds two byte fields under decoded keys that are fixed when the class loads. Callers chain
 * putKeyA and putKeyB, which each return this, and then send the report with the inherited
 * report().
 */
package com.special.home.stats;

import com.special.home.HomeStrings;
import com.special.kinfoc.KinfocReporter;

/**
 * 键值上报.
 */
public class KeyedReport extends KinfocReporter {

    public KeyedReport() {
        super(HomeStrings.decode(""));
    }

    private static final String KEY_A = HomeStrings.decode("");
    private static final String KEY_B = HomeStrings.decode("");

    @Override
    public void fillDefaults() {
        super.fillDefaults();
    }


    public KeyedReport putKeyA(byte keyA) {
        putByte(KEY_A, keyA);
        return this;
    }

    public KeyedReport putKeyB(byte keyB) {
        putByte(KEY_B, keyB);
        return this;
    }


}
