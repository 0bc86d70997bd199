/*
 * Style 6's adapter adds nothing to MainListAdapter: refresh, binding and clicks work exactly as
 * in style 1.
 */
package com.special.home.card.ui.style6;

import android.app.Activity;

import com.special.home.card.item.CardItem;
import com.special.home.card.ui.style.MainListAdapter;

import java.util.List;

/** The main list of style 6: the rows and rules of style 1. */
public class MainListAdapter6 extends MainListAdapter {
    public MainListAdapter6(Activity activity, List<CardItem> cards) {
        super(activity, cards);
    }
}
