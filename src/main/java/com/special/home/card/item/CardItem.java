/*
 * Base card of the home's main list. BaseAdapter reads these fields to fill a row, calls onClick
 * on a click and onExpose on a bind; MainListAdapter calls refresh and stops at a card once
 * isFinished is true. The hooks do nothing by default, and subclasses override them.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.view.View;

import com.special.home.card.headerview.NewMainHeaderView;

/**
 * A card of the home's main list: title, subtitle, icon, button and red dot; reports its first showing once.
 */
public abstract class CardItem {
    private String title;
    private String subtitle;
    private int iconRes;
    private String buttonText;
    private boolean redDot;
    /**
     * BaseAdapter calls onExpose on each bind while this is false; nothing in this class sets it,
     * so a card that should report only once must set it itself.
     */
    private boolean exposed;
    /**
     * Once true, the row shows its arrow and the red dot stops animating.
     */
    private boolean clicked;
    /**
     * -1 means unset; getType then falls back to getCardType.
     */
    private int type = -1;

    public abstract int getCardType();

    public void refresh() {
    }

    public void onClick(Activity activity, View view) {
    }

    /** The card's action when the home asks for it, as a click of the card. */
    public void onAction(Activity activity, NewMainHeaderView headerView) {
        // The header view stands in as the clicked view.
        onClick(activity, headerView);
    }

    public void onExpose() {
    }

    public boolean isVisible() {
        return true;
    }

    /** Done: the list drops the card. */
    public boolean isFinished() {
        return false;
    }

    /** The type the home looks the card up by: the one set, else the card's own. */
    public int getType() {
        // Example: after setType(5) this gives 5; a card that was never given a type gives
        // getCardType().
        return type != -1 ? type : getCardType();
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The kind of row that shows the card. */
    public int getViewType() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public boolean isRedDot() {
        return redDot;
    }

    public void setRedDot(boolean redDot) {
        this.redDot = redDot;
    }

    public boolean isExposed() {
        return exposed;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
