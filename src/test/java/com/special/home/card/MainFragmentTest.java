/*
 * Tests MainFragment, the home's main tab, inside a home from homePastRoute. attach adds the
 * fragment with commitNow. viewPastRoute then builds by hand the view that onCreateView would
 * build: it sets the private views, a fixed list of four cards and the style's adapter, runs
 * initHeader up to its throw and finishes the header, then lays out the root so rows exist. The
 * fields home, fragment and cards are shared between these helpers and the tests.
 */
package com.special.home.card;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.special.home.HomeActivity;
import com.special.home.R;
import com.special.home.card.data.CleanState;
import com.special.home.card.headerview.HeaderViewManager;
import com.special.home.card.headerview.NewMainHeaderView;
import com.special.home.card.item.CardItem;
import com.special.home.card.item.NetMeasureCard;
import com.special.home.card.item.PermissionCard;
import com.special.home.card.item.TipCard;
import com.special.home.card.item.WifiCard;
import com.special.home.card.ui.style.MainCardFactory;
import com.special.home.card.ui.style.MainListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.special.home.HomeTestSupport.call;
import static com.special.home.HomeTestSupport.get;
import static com.special.home.HomeTestSupport.homePastRoute;
import static com.special.home.HomeTestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private HomeActivity home;
    private MainFragment fragment;
    /**
     * The same list object is handed to the fragment and to the adapter, so removals made through
     * them show up here.
     */
    private List<CardItem> cards;

    /** The main tab in the home, as the hidden route would give it: attached and created. */
    private MainFragment attach() throws Exception {
        home = homePastRoute();
        fragment = new MainFragment();
        // commitNow attaches and creates the fragment before attach returns, so style and type can
        // be read at once.
        home.getSupportFragmentManager().beginTransaction().add(fragment, "main").commitNow();
        return fragment;
    }

    /**
     * Its view past the card list's route: the views read, route-free cards in the style's list, the header past
     * its title's route, and the list set.
     */
    private View viewPastRoute() throws Exception {
        attach();
        // Inflated with no parent, as onCreateView would do before returning the view.
        View root = LayoutInflater.from(home).inflate(R.layout.layout_main_fragment, null);
        set(fragment, "rootLayout", root);
        set(fragment, "mainList", root.findViewById(R.id.main_list));
        set(fragment, "collapsingToolbar", root.findViewById(R.id.collapsingToolbarLayout));
        set(fragment, "titleText", root.findViewById(R.id.tv_main_head_title));
        set(fragment, "titleBgImage", root.findViewById(R.id.title_bar_background_view));
        set(fragment, "headLayout", root.findViewById(R.id.main_head_layout));
        // Four cards that reach no route when listed; CleanCard is left out because it throws at
        // its route while the list is built.
        cards = new ArrayList<>(Arrays.asList(new PermissionCard(home), new WifiCard(home), new NetMeasureCard(home), new TipCard()));
        MainCardFactory factory = new MainCardFactory();
        // The factory needs init with the home before createAdapter is called.
        factory.init(home);
        set(fragment, "cards", cards);
        set(fragment, "adapter", factory.createAdapter(cards, root.findViewById(R.id.main_list)));
        try {
            // initHeader throws partway, so the header is built, added and stored in the lines
            // after the catch.
            call(fragment, "initHeader", root);
            fail("the header went past the app config's route");
        } catch (HandlerException expected) {
            // the title from the app config provider's hidden route; the header's next lines:
        }
        // The header takes the fragment's style, which is 1 for the main tab.
        NewMainHeaderView header = HeaderViewManager.create(home, fragment.style);
        ((ViewGroup) root.findViewById(R.id.main_head_layout)).addView(header);
        set(fragment, "headerView", header);
        call(fragment, "setupHeaderListeners");
        call(fragment, "setupList");
        // The root is put in the home's window before it is measured and laid out.
        home.setContentView(root);
        // A 480 by 1600 layout gives room for the four rows, so the RecyclerView binds a holder
        // for each.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return root;
    }

    /** The main tab takes style 1, and its view stops at the clean card's provider route in the card list. */
    @Test
    public void mainTabStopsAtTheCardListsHiddenRoute() throws Exception {
        attach();
        assertEquals(1, fragment.style);
        assertEquals(4, fragment.getFragmentType());
        try {
            fragment.onCreateView(LayoutInflater.from(home), null, null);
            fail("the card list went past the clean card's route");
        } catch (HandlerException expected) {
            // CleanCard -> CleanState.getCleanableSize -> the clean provider's hidden route
        }
    }

    /** The header's state on resume, and its clean button: without the permissions it opens the guide, at its route. */
    @Test
    public void headerCleanButtonStopsAtThePermissionGuidesRoute() throws Exception {
        View root = viewPastRoute();
        // onResume sets the header's prompt text, checked on the next line.
        fragment.onResume();
        assertEquals("Keep your phone clean", ((TextView) root.findViewById(R.id.prompt_text)).getText().toString());
        try {
            root.findViewById(R.id.btn_junk).performClick();
            fail("the clean button went past the permission guide's route");
        } catch (HandlerException expected) {
            // HomeActivity.checkProcessRestart -> MissingPermissionGuide.handleRequest -> the guide page's route
        }
    }

    /** One row per card, a hidden card's row gone, a red dot's button pulses, a click reaches the card. */
    @Test
    public void listRowsShowTheCardsAndPassTheirClicks() throws Exception {
        View root = viewPastRoute();
        RecyclerView list = root.findViewById(R.id.main_list);
        // Position 0 is the PermissionCard; its red dot makes the button's animator start once the
        // row is attached.
        MainListItemViewHolder permission = (MainListItemViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Permissions", permission.titleView.getText().toString());
        // onViewAttachedToWindow is called by hand to trigger the animation.
        permission.onViewAttachedToWindow(permission.itemView);
        assertTrue(permission.animator.isStarted());
        MainListItemViewHolder wifi = (MainListItemViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Wi-Fi speed-up", wifi.titleView.getText().toString());
        // Binding the Wi-Fi row marks its card as exposed.
        assertTrue(cards.get(1).isExposed());
        // NetMeasureCard is not visible, so its row is kept but set to GONE rather than removed.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2).itemView.getVisibility());
        assertEquals("More tools", ((MainListItemViewHolder) list.findViewHolderForAdapterPosition(3)).titleView.getText().toString());
        try {
            wifi.actionButton.performClick();
            fail("the Wi-Fi card went past its page's route");
        } catch (HandlerException expected) {
            // ModuleRouter.openStartupPage
        }
    }

    /** The guide's OK for the permission card (104) finishes the card; a finished card leaves the list. */
    @Test
    public void permissionCardLeavesTheListAfterItsGuide() throws Exception {
        viewPastRoute();
        set(home, "mainFragment", fragment);
        // Request code 104 with RESULT_OK goes to the home's mainFragment, set just above, and
        // marks the permission card as clicked and finished.
        call(home, "onActivityResult", 104, Activity.RESULT_OK, null);
        assertTrue(cards.get(0).isFinished());
        assertTrue(cards.get(0).isClicked());

        MainListAdapter adapter = get(fragment, "adapter");
        // A one-element array lets the anonymous listener record the callback, since captured
        // locals must be effectively final.
        boolean[] told = new boolean[1];
        adapter.setOnRefreshListener(new com.special.home.card.ui.BaseAdapter.OnRefreshListener() {
            @Override
            public void onCardFinished() {
                told[0] = true;
            }

            @Override
            public void onRefresh() {
            }
        });
        // refresh reports the finished card through onCardFinished.
        adapter.refresh();
        assertTrue(told[0]);
        // cardRemoved is static and set before refreshAdapter. The list then goes from 4 cards to
        // 3, with the finished permission card gone.
        MainFragment.cardRemoved = true;
        call(fragment, "refreshAdapter");
        assertEquals(3, cards.size());
        assertFalse(cards.get(0) instanceof PermissionCard);
    }

    /** The guide's OK for the clean button (103) records the clean, then stops at the clean provider's route. */
    @Test
    public void cleanGuideResultRecordsTheCleanThenStopsAtTheCleanRoute() throws Exception {
        viewPastRoute();
        set(home, "mainFragment", fragment);
        // Fresh settings hold no last clean, so a clean is due before the result arrives.
        assertTrue(CleanState.isCleanExpired());
        try {
            // Code 103 records the clean time before it reaches the cleanup route, so the record
            // survives the throw.
            call(home, "onActivityResult", 103, Activity.RESULT_OK, null);
            fail("the clean went past the clean provider's route");
        } catch (HandlerException expected) {
            // ModuleRouter.runCleanup
        }
        // The clean is no longer due and a record exists, even though the cleanup itself never
        // ran.
        assertFalse(CleanState.isCleanExpired());
        assertTrue(CleanState.hasCleanRecord());
    }
}
