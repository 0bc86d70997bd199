/*
 * Lets the presenter switch the bottom bar, reach the list and get a context, which the presenter
 * also casts to an Activity to request permissions.
 */
package com.special.picturerecovery;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** The result screen as its presenter sees it. */
public interface RecoveryResultView {
    /** Shows the bottom bar for a state: 1 or 5 shown, 2 shown while a picture is chosen, 3 hidden, 4 hidden with the list button. */
    void updateBottomBar(int state);

    RecyclerView getRecyclerView();

    Context getContext();
}
