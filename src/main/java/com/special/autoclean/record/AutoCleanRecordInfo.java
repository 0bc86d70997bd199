/*
 * A plain record with two public fields, which Gson fills from the stored JSON array.
 */
package com.special.autoclean.record;

/** One automatic clean: when it ran and how many bytes it cleaned. */
public class AutoCleanRecordInfo {
    public long time;
    public long size;
}
