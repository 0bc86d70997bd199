/*
 * Footer card: view type 2 makes BaseAdapter bind fixed texts and send its clicks to the two
 * entries.
 */
package com.special.home.card.item;

/** The list's footer: the entries to the app's other pages. Its title and button come from the list's row. */
public class TipCard extends CardItem {
    public static final int VIEW_TYPE = 2;

    @Override
    public int getCardType() {
        return VIEW_TYPE;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
