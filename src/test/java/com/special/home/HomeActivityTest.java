/*
 * Drives HomeActivity through creation, tabs, back key handling, the floating ad, the Update
 * button and the wallpaper guide. Only the first test runs onCreate up to its throw. The other
 * tests start from HomeTestSupport.homePastRoute, which does the rest of onCreate's setup by
 * reflection, and they reach private fields and methods through its set and call helpers. The main
 * looper is advanced with idleFor wherever posted or delayed tasks must run. Within a test, state
 * carries across calls through the AppSettings, floating view and WallpaperGuide singletons.
 */
package com.special.home;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.example.selfupgrade.services.DownService;
import com.imuxuan.floatingview.O000000o_2;
import com.special.base.service.PermanentService;
import com.special.common.settings.AppSettings;
import com.special.common.wallpaper.LiveWallpaperService;
import com.special.home.card.MainFragment;
import com.special.home.card.MineFragment;
import com.special.home.tabviewpager.TabView;
import com.special.home.tabviewpager.TabViewPagerHelper;
import com.special.home.wallpaperguide.WallpaperGuide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.special.home.HomeTestSupport.call;
import static com.special.home.HomeTestSupport.homePastRoute;
import static com.special.home.HomeTestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Advances the paused main looper's clock by millis and runs the tasks posted or delayed
     * within that time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The home, started as its own screen, sets its view and starts its service, then stops at the main tab's route. */
    @Test
    public void startsAsItsOwnScreenUntilTheMainTabsHiddenRoute() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Only create is called; start and resume never run, because onCreate throws at the
            // route.
            Robolectric.buildActivity(HomeActivity.class).create();
            fail("onCreate went past the main tab's route");
        } catch (HandlerException expected) {
            assertTrue(expected.getMessage().contains("Parameter is invalid"));
        }
        // The first launch time and the PermanentService start both happen before the throw, which
        // is why they can be checked after it.
        assertNotEquals(0, AppSettings.getInstance().getFirstLaunchTime());
        assertEquals(PermanentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Past the route: one tab per page, a page's tab type tells the main tab, an intent's tab opens its page. */
    @Test
    public void tabsOfThePagesPastTheRoute() throws Exception {
        HomeActivity home = homePastRoute(new MainFragment(), new MineFragment());
        TabView tabs = home.findViewById(R.id.home_tab);
        assertEquals(2, tabs.getChildCount());
        // Tab labels follow the order of the pages: MainFragment first, MineFragment second.
        assertEquals("Home", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Mine", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(home.isMainTabSelected());

        // EXTRA_TAB 6 is expected to select the Mine page, which is the second tab.
        home.onNewIntent(new Intent().putExtra(TabViewPagerHelper.EXTRA_TAB, 6));
        assertFalse(home.isMainTabSelected());
        assertTrue(tabs.getChildAt(1).isSelected());
        // A click on the first tab selects the main tab again, so clicks and intents drive the
        // same selection.
        tabs.getChildAt(0).performClick();
        assertTrue(home.isMainTabSelected());
    }

    /** Back: the 1st press is swallowed, the 2nd stops at the commerce route, the 3rd shows the tip, a 4th exits. */
    @Test
    public void backKeyArmsThenCommerceRouteThenTipThenExit() throws Exception {
        HomeActivity home = homePastRoute();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only arms the sequence and is reported as handled.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, down));
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, down);
            fail("the second press went past the commerce route");
        } catch (HandlerException expected) {
            // the commerce provider's hidden route
        }
        // The third press shows the toast and still leaves the activity open.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, down));
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, down));
        // Finishing happens on key up. FLAG_TRACKING marks the event as tracked, which Activity's
        // default back handling in onKeyUp requires before it calls onBackPressed.
        home.onKeyUp(KeyEvent.KEYCODE_BACK,
                new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
        assertTrue(home.isFinishing());
    }

    /** onStart's floating ad: the loaded ad shows in the floating view; after its close it waits the cloud's 60 s. */
    @Test
    public void floatingAdShowsTheAdAndWaitsAfterItsClose() throws Exception {
        O000000o_2.O000000o().O00000Oo();
        set(HomeActivity.class, "lastAdDismissTime", 0L);
        HomeActivity home = homePastRoute();
        // lastAdDismissTime is static and set through the class; at 0 the last close lies far in
        // the past, so the ad is allowed. checkFloatingAd is private and otherwise runs from
        // onStart.
        call(home, "checkFloatingAd");
        // One second of looper time lets the ad load and be added to rl_ad_container.
        idle(1000);
        ViewGroup floating = O000000o_2.O000000o().O00000o();
        assertEquals(View.VISIBLE, floating.getVisibility());
        assertEquals(1, ((ViewGroup) floating.findViewById(R.id.rl_ad_container)).getChildCount());

        floating.findViewById(R.id.iv_ad_close_icon).performClick();
        set(home, "lastAdShowTime", 0L);
        // lastAdShowTime is cleared, so only the close time decides. The close just made falls
        // inside the 60 s wait, so the view stays GONE.
        call(home, "checkFloatingAd");
        assertEquals(View.GONE, floating.getVisibility());
        set(HomeActivity.class, "lastAdDismissTime", System.currentTimeMillis() - 61000);
        // With the close moved back to 61 s ago, the 60 s wait has passed and the ad shows again.
        call(home, "checkFloatingAd");
        assertEquals(View.VISIBLE, floating.getVisibility());
    }

    /** The Update button starts the self-upgrade download. */
    @Test
    public void updateButtonStartsTheDownload() throws Exception {
        HomeActivity home = homePastRoute();
        // Services started during setup are cleared, so the next started service is the one the
        // click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        ViewGroup root = home.findViewById(R.id.main_layout);
        // The Update button is taken here as the second child of main_layout.
        root.getChildAt(1).performClick();
        assertEquals(DownService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /** The wallpaper step's result (200) starts the guide, which opens the live wallpaper preview; 112 ends it. */
    @Test
    @Config(shadows = HomeTestSupport.PlainWallpaperManager.class)
    public void wallpaperStepResultOpensTheLiveWallpaperPreview() throws Exception {
        HomeActivity home = homePastRoute();
        // onActivityResult is reached through call; request code 200 with RESULT_OK is the return
        // from the wallpaper step.
        call(home, "onActivityResult", 200, Activity.RESULT_OK, null);
        // 300 ms of looper time lets any delayed opening of the preview run before it is checked.
        idle(300);
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(home, LiveWallpaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The guide's state moves to 1 and its shown count in AppSettings rises to 1.
        assertEquals(1, WallpaperGuide.getInstance().getState());
        assertEquals(1, AppSettings.getInstance().getWallpaperGuideCount());

        // Request code 112 then marks the guide's limit as reached.
        call(home, "onActivityResult", 112, Activity.RESULT_OK, null);
        assertTrue(WallpaperGuide.getInstance().isLimitReached());
    }
}
