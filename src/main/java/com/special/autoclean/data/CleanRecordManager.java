/*
 * Reads the automatic clean's records from the "records" preference key, a JSON array that Gson
 * turns into AutoCleanRecordInfo objects, and picks the ones to show. getRecords keeps the stored
 * order. filterRecords keeps records with a positive size and reverses their order.
 */
package com.special.autoclean.data;

import com.google.gson.Gson;
import com.special.autoclean.record.AutoCleanRecordInfo;
import com.special.common.preference.PreferenceBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The automatic clean's records, oldest first, as JSON in a preferences file; the automatic clean (not in this
 * build) writes them.
 */
public class CleanRecordManager extends PreferenceBase {
    private static final CleanRecordManager instance = new CleanRecordManager();

    public static List<AutoCleanRecordInfo> getRecords() {
        // When the key is not stored, the default "[]" gives an empty array.
        AutoCleanRecordInfo[] records = new Gson().fromJson(instance.getString("records", "[]"), AutoCleanRecordInfo[].class);
        // Wrapping the result in an ArrayList lets callers add or remove records; Arrays.asList
        // alone is fixed in size.
        return new ArrayList<>(Arrays.asList(records));
    }

    /** The records to show: the ones that cleaned something, newest first. */
    public static List<AutoCleanRecordInfo> filterRecords(List<AutoCleanRecordInfo> records) {
        List<AutoCleanRecordInfo> shown = new ArrayList<>();
        for (AutoCleanRecordInfo record : records) {
            if (record.size > 0) {
                // Inserting each record at index 0 reverses the order. For example, stored [t1,
                // t2, t3] where t2 has size 0 gives [t3, t1].
                shown.add(0, record);
            }
        }
        return shown;
    }
}
