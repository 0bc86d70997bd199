/*
 * Writes one row to the "page" table per call, with the page number as id.
 */
package com.special.common.report;

import com.special.kinfoc.KinfocClient;

/** Counts the pages shown into the report sink. */
public class PageReporter {
    public static void report(int page) {
        KinfocClient.report("page", "id=" + page, false);
    }
}
