/*
 * Keeps a TabView and a ViewPager in step. setAdapter builds the tabs from the adapter's pages and
 * sends every page change through select. select moves the tab highlight and tells the leaving and
 * entering BaseMainFragment pages whether they are visible. handleIntent and getCurrentTab map
 * between tab types and positions through the adapter, so they need setAdapter to have run first.
 */
package com.special.home.tabviewpager;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.special.home.card.BaseMainFragment;

/** Joins the tab bar and the pages: a tab click turns the page, a turned page selects its tab and tells the pages. */
public class TabViewPagerHelper {
    /** The extra of an intent that names the tab type to open. */
    public static final String EXTRA_TAB = "tab";

    private final TabView tabView;
    private final ViewPager viewPager;
    private TabViewPagerAdapter adapter;
    private int current;

    public TabViewPagerHelper(TabView tabView, ViewPager viewPager) {
        this.tabView = tabView;
        this.viewPager = viewPager;
    }

    public void setAdapter(TabViewPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        // Every page gets a tab, with an empty one for a page that is not a BaseMainFragment, so
        // tab index i always matches page i.
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment page = adapter.getItem(i);
            if (page instanceof BaseMainFragment) {
                BaseMainFragment tab = (BaseMainFragment) page;
                tabView.addTab(tab.getTabTitle(), tab.getTabIcon(), tab.getTabIconSelected(), viewPager::setCurrentItem);
            } else {
                tabView.addTab("", null, null, viewPager::setCurrentItem);
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The listener fires only on later changes, so the starting page and its tab are selected
        // by hand here.
        select(viewPager.getCurrentItem());
    }

    public void handleIntent(Intent intent) {
        if (adapter != null && intent != null && intent.hasExtra(EXTRA_TAB)) {
            viewPager.setCurrentItem(adapter.getPosition(intent.getIntExtra(EXTRA_TAB, 0)), false);
        }
    }

    /** The tab type of the page shown. */
    public int getCurrentTab() {
        return adapter == null || adapter.getCount() == 0 ? -1 : adapter.getType(viewPager.getCurrentItem());
    }

    private void select(int position) {
        if (adapter.getCount() == 0) {
            return;
        }
        tabView.select(position);
        // Hides the previous page before showing the new one. current starts at 0, so on the first
        // call with the pager on page 0 that page is told false and then true.
        notify(current, false);
        notify(position, true);
        current = position;
    }

    private void notify(int position, boolean visible) {
        Fragment page = adapter.getItem(position);
        if (page instanceof BaseMainFragment) {
            ((BaseMainFragment) page).onVisibilityChanged(visible);
        }
    }
}
