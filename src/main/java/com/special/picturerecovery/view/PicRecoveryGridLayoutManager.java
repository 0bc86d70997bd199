/*
 * Adds no behaviour to GridLayoutManager; spanCount sets the column count that each item's
 * spanSize is measured against.
 */
package com.special.picturerecovery.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** The result screen's grid of pictures. */
public class PicRecoveryGridLayoutManager extends GridLayoutManager {
    public PicRecoveryGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
