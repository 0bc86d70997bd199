/*
 * Collects a row's fields in insertion order. On send it joins them as key=value pairs with '&'
 * and hands them, with the table name, to KinfocClient. The constructor, reset and resetData run
 * fillDefaults then reportStats, so a subclass that overrides these hooks sets its defaults there.
 * send leaves the fields in place, so a second send reports the same row again.
 */
package com.special.kinfoc;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One report row of a table: the fields are set, then the row is handed to {@link KinfocClient}.
 * A subclass gives its fields their defaults in {@link #fillDefaults()} or {@link #reportStats()}.
 */
public class KinfocReporter {
    private final String table;
    /**
     * LinkedHashMap keeps the order in which keys were first put; putting a key again changes its
     * value but not its place.
     */
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public KinfocReporter(String table) {
        this.table = table;
        // These hooks run during this constructor, before a subclass's own field initializers have
        // run.
        fillDefaults();
        reportStats();
    }

    /** Sets each field to its default; subclasses fill theirs. */
    public void reset() {
        fields.clear();
        fillDefaults();
        reportStats();
    }

    /** Readies a row for new values. */
    public void prepare() {
        fields.clear();
        reset();
    }

    public void setByte(String key, byte value) {
        fields.put(key, value);
    }

    public void setInt(String key, int value) {
        fields.put(key, value);
    }

    public void setLong(String key, long value) {
        fields.put(key, value);
    }

    public void send() {
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            if (data.length() > 0) {
                data.append('&');
            }
            // Values go through StringBuilder's object append, so setInt("a", 1) followed by
            // setString("b", null) gives "a=1&b=null"; with no fields the data is empty.
            data.append(field.getKey()).append('=').append(field.getValue());
        }
        KinfocClient.report(table, data.toString(), false);
    }

    /** The hooks that give a subclass's fields their defaults. */
    public void fillDefaults() {
    }

    public void reportStats() {
    }

    public void resetData() {
        reset();
    }

    public void setShort(String key, short value) {
        fields.put(key, value);
    }

    public void setString(String key, String value) {
        fields.put(key, value);
    }

    public void set(String key, byte value) {
        setByte(key, value);
    }

    public void set(String key, int value) {
        setInt(key, value);
    }

    public void putByte(String key, byte value) {
        setByte(key, value);
    }

    public void putInt(String key, int value) {
        setInt(key, value);
    }

    public void report() {
        send();
    }

    public void commit() {
        send();
    }

    /** Reports that the app runs in a channel, once the phone permission is granted. */
    public static void report(Context context, String channel) {
        // Skips the row map and sends with force set to true.
        KinfocClient.report("active", "package=" + context.getPackageName() + "&channel=" + channel, true);
    }
}
