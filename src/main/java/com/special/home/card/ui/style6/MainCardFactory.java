/*
 * Style 6's factory: the same cards and layout manager as style 1, with MainListAdapter6 as the
 * adapter.
 */
package com.special.home.card.ui.style6;

import com.special.home.card.item.CardItem;
import com.special.home.card.ui.BaseAdapter;

import java.util.List;

/** The cards of style 1 in the list of style 6. */
public class MainCardFactory extends com.special.home.card.ui.style.MainCardFactory {
    @Override
    protected BaseAdapter newAdapter(List<CardItem> cards) {
        return new MainListAdapter6(activity, cards);
    }
}
