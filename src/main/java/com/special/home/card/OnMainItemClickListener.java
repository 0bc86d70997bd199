/*
 * Callbacks raised by BaseAdapter: card clicks after the card has handled them, and the footer
 * row's two entries.
 */
package com.special.home.card;

import android.view.View;

/** The main list's clicks. */
public interface OnMainItemClickListener {
    void onItemClick(View itemView, int position);

    void onPrimaryEntryClick();

    void onSecondaryEntryClick();

    /** True when the list's owner handles the click of this card itself. */
    boolean shouldInterceptClick(int position);
}
