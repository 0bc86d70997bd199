/*
 * Each addTab appends an equal-width TextView and records its two icons in a list kept in step
 * with the children. select marks one item as selected and swaps every item's icon.
 */
package com.special.home.tabviewpager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The home's bottom tab bar: one item (icon over title) per page; the selected item shows its selected icon. */
public class TabView extends LinearLayout {
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final List<Drawable[]> icons = new ArrayList<>();

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(String title, Drawable icon, Drawable selectedIcon, final OnTabClickListener listener) {
        // The new item's index, fixed now; adding children other than through addTab would put
        // clicks and icons out of step.
        final int position = getChildCount();
        TextView item = new TextView(getContext());
        item.setText(title);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(v -> listener.onTabClick(position));
        // Width 0 with weight 1 gives every item an equal share of the bar.
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        icons.add(new Drawable[]{icon, selectedIcon});
    }

    public void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            item.setSelected(i == position);
            // Index 1 holds the selected icon. No icon shows until select is first called, and a
            // position out of range leaves every item unselected.
            item.setCompoundDrawablesWithIntrinsicBounds(null, icons.get(i)[i == position ? 1 : 0], null, null);
        }
    }
}
