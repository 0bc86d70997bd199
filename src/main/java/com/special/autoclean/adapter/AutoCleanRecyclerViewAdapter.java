/*
 * Shows automatic-clean records in a RecyclerView. setDisplayRecords copies the given list into
 * displayRecords, moves the latest record to the top and redraws the list. Each row is a bare
 * TextView that onBindViewHolder fills with the record's time as month-day hour:minute and its
 * size through SizeFormatter. The row count and the rows come only from displayRecords.
 */
package com.special.autoclean.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.special.autoclean.R;
import com.special.autoclean.record.AutoCleanRecordInfo;
import com.special.widgets.utils.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

/** The automatic clean's records: one row each, its time and the size it cleaned. */
public class AutoCleanRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<AutoCleanRecordInfo> records = new ArrayList<>();
    private List<AutoCleanRecordInfo> displayRecords = new ArrayList<>();

    public AutoCleanRecyclerViewAdapter(Context context, int mode) {
        this.context = context;
    }

    public void setRecords(List<AutoCleanRecordInfo> records) {
        this.records = records;
    }

    /** The rows to show; the latest record, when given, is shown first. */
    public void setDisplayRecords(List<AutoCleanRecordInfo> records, AutoCleanRecordInfo latest) {
        // Copying the list means later changes to the caller's list leave the rows alone until the
        // next call.
        displayRecords = new ArrayList<>(records);
        if (latest != null) {
            // remove uses equals, which AutoCleanRecordInfo does not override, so only the same
            // instance is taken out. A latest that is not in the list is still added as one more
            // row. For example, [a, b, c] with latest c gives [c, a, b].
            displayRecords.remove(latest);
            displayRecords.add(0, latest);
        }
        // Every row is redrawn; no finer change notifications are sent.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows have no layout file: the TextView is built in code with the adapter's context.
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, which is the size of displayRecords.
        AutoCleanRecordInfo record = displayRecords.get(position);
        ((TextView) holder.itemView).setText(context.getString(R.string.auto_cleaning_record,
                DateFormat.format("MM-dd HH:mm", record.time), SizeFormatter.formatSize(record.size)));
    }

    @Override
    public int getItemCount() {
        return displayRecords.size();
    }
}
