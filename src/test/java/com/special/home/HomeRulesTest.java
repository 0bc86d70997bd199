/*
 * Checks rules of the home module that need little or no activity setup. It covers which entry
 * points stop at routes, what the kinfoc log receives, how CleanState judges whether a clean is
 * due, which card holds the red-dot tip, and how stale process ids are reset. assertStopsAtRoute
 * wraps a call that must throw HandlerException, so a call that returns normally fails the test.
 * Within each test, state is shared through the AppSettings and PermissionStats singletons.
 */
package com.special.home;

import android.app.Activity;
import android.util.Log;

import com.alibaba.android.arouter.exception.HandlerException;
import com.iwangding.ssmp_ext_view.WDSsmpActivity;
import com.special.common.settings.AppSettings;
import com.special.home.card.data.CleanState;
import com.special.home.card.data.WeatherLoader;
import com.special.home.card.item.NetMeasureCard;
import com.special.home.card.item.PhotoCard;
import com.special.home.card.item.VirusKillCard;
import com.special.home.provider.ModuleRouter;
import com.special.home.provider.Network5GProvider;
import com.special.home.state.PermissionStats;
import com.special.home.stats.AppInfoReporter;
import com.special.home.stats.SignalReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static com.special.home.HomeTestSupport.homePastRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    /**
     * One day in milliseconds, 86,400,000, so 4 * DAY places a time four days back.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Only HandlerException is caught; any other exception still fails the test.
     */
    private static void assertStopsAtRoute(Runnable job) {
        try {
            job.run();
            fail("went past a hidden route");
        } catch (HandlerException expected) {
            // a hidden route
        }
    }

    /** The net measure card stops at its provider's route; the provider readies the SDK and opens its page. */
    @Test
    public void netMeasureReadiesTheSdkAndOpensItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A new NetMeasureCard reports itself not visible here.
        assertFalse(new NetMeasureCard(activity).isVisible());
        assertStopsAtRoute(() -> new NetMeasureCard(activity).onClick(activity, null));
        // Called directly, the provider needs no route: it initializes the IWangDing SDK and
        // starts WDSsmpActivity.
        new Network5GProvider().startNetMeasure(activity);
        assertEquals(WDSsmpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(com.iwangding.basis.IWangDing.isInitialized());
    }

    /** The router's pages and providers, and the weather, are all behind hidden routes. */
    @Test
    public void routerAndWeatherStopAtTheirRoutes() {
        assertStopsAtRoute(() -> ModuleRouter.getInstance().openNetSpeed());
        assertStopsAtRoute(() -> ModuleRouter.getInstance().runCleanup(null));
        assertStopsAtRoute(() -> WeatherLoader.loadWeather(null));
    }

    /** Report rows reach the sink; with the field names hidden, a row keeps the last value set. */
    @Test
    public void reportRowsReachTheSink() {
        ShadowLog.clear();
        // Two rows go to the kinfoc log, SignalReport's first and AppInfoReporter's second.
        SignalReport.sendPair((byte) 5, (byte) 2);
        AppInfoReporter.reportLaunch(3);
        List<ShadowLog.LogItem> rows = ShadowLog.getLogsForTag("kinfoc");
        assertEquals(2, rows.size());
        // Both bytes land under the same field name, so the row keeps only the last value, 2.
        assertEquals(" =2", rows.get(0).msg);
        assertEquals(Log.INFO, rows.get(1).type);
        assertTrue(rows.get(1).msg.contains("64"));
        // Only the value 64 and the row's fixed ending are checked, not the whole text.
        assertTrue(rows.get(1).msg.endsWith("zhUS03001000"));
    }

    /** A clean is due when none was made or the last is over 3 days old; the first start counts 3 days. */
    @Test
    public void cleanStateByTheLastCleanAndTheFirstStart() {
        // With fresh settings, the first start counts as within three days and no last clean
        // exists.
        assertTrue(CleanState.isWithinThreeDays());
        assertFalse(CleanState.hasCleanRecord());
        // Both times are set 4 days back, past the 3-day window: the first start no longer counts,
        // and the last clean is old enough to be expired.
        AppSettings.getInstance().setFirstLaunchTime(System.currentTimeMillis() - 4 * DAY);
        AppSettings.getInstance().setLastCleanTime(System.currentTimeMillis() - 4 * DAY);
        assertFalse(CleanState.isWithinThreeDays());
        assertTrue(CleanState.hasCleanRecord());
        assertTrue(CleanState.isCleanExpired());
    }

    /** One card's red-dot tip at a time: the first card takes it, the next shows its plain subtitle. */
    @Test
    public void oneRedDotTipAtATime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VirusKillCard virus = new VirusKillCard(activity);
        // virus is created first in this test, so it takes the tip together with its risk
        // subtitle.
        assertTrue(virus.isRedDot());
        assertTrue(virus.getSubtitle().endsWith("risks may be on your phone"));
        PhotoCard photo = new PhotoCard(activity);
        assertFalse(photo.isRedDot());
        assertEquals("Recover deleted photos", photo.getSubtitle());
    }

    /** Stale pids of two processes are reset, with no guide. */
    @Test
    public void stalePidsAreReset() throws Exception {
        HomeActivity home = homePastRoute();
        // Pids 5 and 7 are taken as stale here, so checkProcessRestart clears them.
        PermissionStats.getInstance().setHomePid(5);
        PermissionStats.getInstance().setGuidePid(7);
        home.checkProcessRestart(2, 0);
        assertEquals(0, PermissionStats.getInstance().getHomePid());
        assertEquals(0, PermissionStats.getInstance().getGuidePid());
        // With both pids now cleared, the same call goes on to a route instead of resetting.
        assertStopsAtRoute(() -> home.checkProcessRestart(2, 0));
    }
}
