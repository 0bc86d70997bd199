/*
 * Subclasses supply the tab's title and two icons for the tab bar, and a type that
 * TabViewPagerAdapter.getType reads to find a page by. The Context handed to onAttach is kept for
 * subclasses to use.
 */
package com.special.home.card;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/** A page of the home with its tab: title, icons, tab type; told when it is shown or hidden. */
public abstract class BaseMainFragment extends Fragment {
    /**
     * Set in onAttach and never cleared here; it is null before the first attach, so subclasses
     * must not read it earlier.
     */
    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public abstract String getTabTitle();

    public abstract Drawable getTabIconSelected();

    public abstract Drawable getTabIcon();

    public abstract int getFragmentType();

    public abstract void onVisibilityChanged(boolean visible);
}
