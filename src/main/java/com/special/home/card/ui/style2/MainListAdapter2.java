/*
 * Style 2's adapter adds nothing to MainListAdapter: refresh, binding and clicks work exactly as
 * in style 1.
 */
package com.special.home.card.ui.style2;

import android.app.Activity;

import com.special.home.card.item.CardItem;
import com.special.home.card.ui.style.MainListAdapter;

import java.util.List;

/** The main list of style 2: the rows and rules of style 1. */
public class MainListAdapter2 extends MainListAdapter {
    public MainListAdapter2(Activity activity, List<CardItem> cards) {
        super(activity, cards);
    }
}
