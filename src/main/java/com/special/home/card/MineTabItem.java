/*
 * Holds one Mine-tab row's title, icon, background and bottom-line flag; its type is what
 * MineItemDecoration compares between neighbouring rows to place its gaps.
 */
package com.special.home.card;

import android.graphics.drawable.Drawable;

/** A row of the Mine tab: type 0 a menu row, type 1 the app's row at the bottom. */
public class MineTabItem {
    private String title;
    private Drawable icon;
    /**
     * Defaults to 0 until set; neighbouring rows of equal type form one block with no gap between
     * them.
     */
    private int type;
    private Drawable background;
    private boolean bottomLineHidden;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public boolean isBottomLineHidden() {
        return bottomLineHidden;
    }

    public void setBottomLineHidden(boolean bottomLineHidden) {
        this.bottomLineHidden = bottomLineHidden;
    }
}
