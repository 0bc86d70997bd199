/*
 * Permission card of the main list, built with its texts, icon and a red dot from the context's
 * resources, so it needs a non-null context. A click that reaches it only sets finished;
 * MainListAdapter.refresh then stops at this card and tells its listener.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.special.home.R;

/**
 * The card that asks for the permissions the cleaning needs. The home lets its click through only once they
 * are granted (or acts on it after the guide returned them): then the card is done and leaves the list.
 */
public class PermissionCard extends CardItem {
    /**
     * Used as both the card type and the view type; it is not TipCard's 2, so BaseAdapter wires it
     * as an ordinary card row.
     */
    public static final int TYPE = 10;

    private boolean finished;

    public PermissionCard(Context context) {
        setTitle(context.getString(R.string.main_permission_item_title));
        setSubtitle(context.getString(R.string.main_permission_item_desc));
        setIconRes(R.drawable.icon_main_item_privacy_security);
        setButtonText(context.getString(R.string.main_permission_item_button));
        setRedDot(true);
    }

    @Override
    public void onClick(Activity activity, View view) {
        finished = true;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public int getCardType() {
        return TYPE;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }
}
