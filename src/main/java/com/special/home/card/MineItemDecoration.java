/*
 * Adds a top gap of 16 dp to the first row and to each row whose type differs from the row before
 * it. Types are read from the list given at construction, so that list must stay in step with the
 * adapter's rows.
 */
package com.special.home.card;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.special.utils.DimenUtils;

import java.util.List;

/** Spacing of the Mine tab: a gap above the menu and above the row of another type that follows it. */
public class MineItemDecoration extends RecyclerView.ItemDecoration {
    private final List<MineTabItem> items;
    private final int gap;

    public MineItemDecoration(Context context, List<MineTabItem> items) {
        this.items = items;
        this.gap = DimenUtils.dpToPx(context, 16);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // NO_POSITION (-1), for a row that is being removed, matches neither branch, so that row
        // gets no gap.
        int position = parent.getChildAdapterPosition(view);
        // Example: types 0,0,0,1 give gaps above rows 0 and 3; a position past the end of items
        // gets no gap.
        if (position == 0 || (position > 0 && position < items.size()
                && items.get(position).getType() != items.get(position - 1).getType())) {
            outRect.top = gap;
        }
    }
}
