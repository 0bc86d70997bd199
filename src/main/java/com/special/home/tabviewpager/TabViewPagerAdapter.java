/*
 * Holds the home's pages in a list that the pager reads by position; getPosition and getType
 * translate between positions and the tab types of BaseMainFragment pages.
 */
package com.special.home.tabviewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.special.home.card.BaseMainFragment;

import java.util.ArrayList;
import java.util.List;

/** The home's pages, in the order they are added. */
public class TabViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public TabViewPagerAdapter(FragmentManager manager) {
        // Only the page on screen is resumed; the others stay started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment) {
        // Does not notify the pager, so pages should be added before the adapter is set.
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** The position of the page of a tab type, or 0 when no page has it. */
    public int getPosition(int type) {
        for (int i = 0; i < fragments.size(); i++) {
            if (getType(i) == type) {
                return i;
            }
        }
        // 0 is also the first page's position. Example: with types 3, -1, 5, type 5 gives 2 and
        // type 7 gives 0.
        return 0;
    }

    /** The tab type of a page; -1 for a page of another module. */
    public int getType(int position) {
        Fragment fragment = fragments.get(position);
        return fragment instanceof BaseMainFragment ? ((BaseMainFragment) fragment).getFragmentType() : -1;
    }
}
