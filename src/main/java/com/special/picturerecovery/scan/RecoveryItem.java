/*
 * Base of every entry in the result grid. spanSize decides whether an item is a single cell or
 * fills a whole row, and that choice also sets its gap.
 */
package com.special.picturerecovery.scan;

import android.content.Context;
import android.view.ViewGroup;

import com.special.utils.DimenUtils;

/** A row or cell of the result list: its view type, its kind and the grid columns it takes (4, a whole row). */
public class RecoveryItem {
    public int viewType;
    public int kind;
    public int spanSize = 1;

    /** The gap around the item in the grid: picture cells have one, whole rows none. */
    public int getOffset(Context context) {
        return spanSize == 1 ? DimenUtils.dpToPx(context, 2.0f) : 0;
    }

    /** The height of the item's text line. */
    public int getItemHeight(Context context) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** Orders items of different kinds by kind. */
    public int compareItem(RecoveryItem item) {
        // Subtracting gives a negative value when this kind is lower, so lower kinds sort first;
        // kind 1 against kind 3 gives -2.
        return kind - item.kind;
    }
}
