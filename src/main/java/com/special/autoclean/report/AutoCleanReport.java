/*
 * Builds one report row per call: report creates a fresh reporter for the "auto_clean" table, puts
 * the action byte and sends it.
 */
package com.special.autoclean.report;

import com.special.kinfoc.KinfocReporter;

/** A row of the automatic clean page's report: the action. */
public class AutoCleanReport extends KinfocReporter {
    private AutoCleanReport() {
        super("auto_clean");
    }

    public static void report(byte action) {
        AutoCleanReport report = new AutoCleanReport();
        report.putByte("action", action);
        report.report();
    }
}
