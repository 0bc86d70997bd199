/*
 * Each call writes one info line: the table name, a space, then the row's data.
 */
package com.special.kinfoc;

import android.util.Log;

/** The report sink: each report row goes to the device log under the tag "kinfoc". */
public class KinfocClient {
    public static void report(String table, String data, boolean force) {
        Log.i("kinfoc", table + " " + data);
    }
}
