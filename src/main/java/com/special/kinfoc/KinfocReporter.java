package com.special.kinfoc;

import java.util.LinkedHashMap;
import java.util.Map;

/** One report row of a table: the fields are set, then the row is handed to {@link KinfocClient}. */
public class KinfocReporter {
    private final String table;
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public KinfocReporter(String table) {
        this.table = table;
    }

    /** Sets each field to its default; subclasses fill theirs. */
    public void reset() {
        fields.clear();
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
            data.append(field.getKey()).append('=').append(field.getValue());
        }
        KinfocClient.report(table, data.toString(), false);
    }
}
