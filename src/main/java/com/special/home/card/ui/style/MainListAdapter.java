/*
 * Style 1's list adapter; refresh walks the cards in order and refreshes each one until it meets a
 * finished card.
 */
package com.special.home.card.ui.style;

import android.app.Activity;

import com.special.home.card.item.CardItem;
import com.special.home.card.ui.BaseAdapter;

import java.util.List;

/** The main list of style 1: it refreshes its cards, and tells its owner when a card is done. */
public class MainListAdapter extends BaseAdapter {
    private OnRefreshListener refreshListener;

    public MainListAdapter(Activity activity, List<CardItem> cards) {
        super(activity, cards);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void refresh() {
        // Stops at the first finished card: with the permission card done at index 0, no card is
        // refreshed and only onCardFinished fires. The rows are not notified here.
        for (int i = 0; i < cards.size(); i++) {
            CardItem card = cards.get(i);
            if (card.isFinished()) {
                if (refreshListener != null) {
                    refreshListener.onCardFinished();
                }
                return;
            }
            card.refresh();
        }
    }
}
