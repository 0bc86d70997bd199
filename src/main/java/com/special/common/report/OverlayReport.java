/*
 * A report row for the "overlay" table. setAction returns the row itself, so calls can be chained
 * before the row is sent through its inherited methods.
 */
package com.special.common.report;

import com.special.kinfoc.KinfocReporter;

/** A row of the overlay permission's report: what happened to the request. */
public class OverlayReport extends KinfocReporter {
    public OverlayReport() {
        super("overlay");
    }

    public OverlayReport setAction(byte action) {
        putByte("action", action);
        return this;
    }
}
