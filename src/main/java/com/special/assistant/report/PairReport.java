/*
 * Commits one event of two raw bytes, type then action, on a new reporter for each call, with no
 * reset before the fields are set.
 */
package com.special.assistant.report;

import com.special.assistant.StringDecoder;
import com.special.kinfoc.KinfocReporter;

public class PairReport extends KinfocReporter {
    public PairReport() {
        super(StringDecoder.decode(""));
    }

    public static void report(byte type, byte action) {
        PairReport report = new PairReport();
        report.set(StringDecoder.decode(""), type);
        report.set(StringDecoder.decode(""), action);
        report.commit();
    }
}
