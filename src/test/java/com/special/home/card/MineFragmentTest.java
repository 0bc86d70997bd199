/*
 * Builds the Mine tab inside a home activity that has already been taken past its start route,
 * then lays out the tab's list on a 480 by 800 screen. It checks how many rows the adapter gives,
 * the gap the list puts above each group and the divider on the last row of a group. It also
 * checks that a row click ends at a route navigation.
 */
package com.special.home.card;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.special.home.HomeActivity;
import com.special.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.special.home.HomeTestSupport.homePastRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * The Mine tab, as a hidden route would give it to the home: three menu rows and the app's row, a gap above
     * each group; with the titles hidden, every row matches the first (feedback) and stops at its route.
     */
    @Test
    public void mineTabRowsAndTheirClicks() throws Exception {
        HomeActivity home = homePastRoute();
        MineFragment mine = new MineFragment();
        // commitNow attaches the fragment synchronously, so it has its activity before
        // onCreateView is called by hand below.
        home.getSupportFragmentManager().beginTransaction().add(mine, "mine").commitNow();
        // onCreateView is called directly with no container, so the view is never attached to a
        // window; only the measure and layout below make the RecyclerView create its child views.
        View view = mine.onCreateView(LayoutInflater.from(home), null, null);
        // Without this layout pass the list would have no children, and every getChildAt below
        // would return null.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        RecyclerView list = view.findViewById(R.id.recycle);
        assertEquals(4, list.getAdapter().getItemCount());
        // Position 3 is the app's row and has view type 1, which sets it apart from the three menu
        // rows before it.
        assertEquals(1, list.getAdapter().getItemViewType(3));
        RecyclerView.LayoutManager layout = list.getLayoutManager();
        // Child 0 opens the menu group and child 3 opens the app's group, so both get a top gap;
        // child 1 sits inside the group and gets none.
        assertTrue(layout.getTopDecorationHeight(list.getChildAt(0)) > 0);
        assertEquals(0, layout.getTopDecorationHeight(list.getChildAt(1)));
        assertTrue(layout.getTopDecorationHeight(list.getChildAt(3)) > 0);
        // The third row ends the menu group, so its bottom divider is hidden.
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.bottomLine).getVisibility());
        try {
            // The click must throw the route HandlerException; if it returns normally, fail marks
            // the test broken.
            list.getChildAt(1).performClick();
            fail("the agreement row went past the feedback's route");
        } catch (HandlerException expected) {
            // MineAdapter: the hidden titles are all "", so the feedback branch is taken
        }
    }
}
