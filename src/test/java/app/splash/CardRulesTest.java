/*
 * Tests the card rules: the checkers that refuse a card and report why, and the trampolines that
 * open one. It also covers the rotating queue with its cool-downs and intervals, and the task that
 * runs the queue. Reports are read back as rows logged under the kinfoc tag, so refusal reasons
 * are checked by the exact row text rather than by a return value.
 */
package app.splash;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;

import com.special.assistant.rules.UsageTracker;
import com.special.common.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Scans every row logged under kinfoc for an exact match; rows from earlier steps of the same
     * test are still present.
     */
    private static boolean reported(String row) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("kinfoc")) {
            if (item.msg.equals(row)) {
                return true;
            }
        }
        return false;
    }

    private Intent nextStarted() {
        // Idling first lets a start posted to the main looper run before the recorded intent is
        // read.
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The primary card's allowed ids default to a hidden list, so it refuses (11); its trampoline opens the clean card of type 4. */
    @Test
    public void primaryCardStopsAtTheHiddenListItsTrampolineOpensTheCard() {
        assertFalse(new PrimaryCardChecker().showCard(app, 11));
        // The row carries action 4, target 11, scene 4, reason 11 and an empty detail.
        assertTrue(reported("action action=4&target=11&scene=4&reason=11&detail="));
        TrampolineLauncher.scheduleLaunch(4);
        Intent card = nextStarted();
        assertEquals(CleanCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(4, card.getIntExtra(CleanCardActivity.EXTRA_SCENE, 0));
    }

    /** The wallpaper card's cloud switch is off by default (9); its trampoline counts the day's card and opens the picker. */
    @Test
    public void secondaryCardIsOffByDefaultItsTrampolineOpensThePicker() {
        assertFalse(new SecondaryCardChecker().showCard(app, 11));
        assertTrue(reported("action action=4&target=11&scene=7&reason=9&detail="));
        WallpaperTrampolineActivity.scheduleLaunch(7);
        WallpaperTrampolineActivity page = Robolectric.buildActivity(WallpaperTrampolineActivity.class, nextStarted()).setup().get();
        // The daily count goes from 0 to 1, so this start is the day's first card.
        assertEquals(1, AppSettings.getInstance().getDailyCount());
        // The picker is started from the page itself, so the page's shadow holds that intent, not
        // the application's.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(page).getNextStartedActivity().getAction());
        assertTrue(page.isFinishing());
    }

    /** The interstitial's allowed types default to a hidden list (11); past it, a loaded ad opens the assistant card. */
    @Test
    public void interstitialStopsAtTheHiddenListItsLoadOpensTheCard() {
        InterstitialShower shower = new InterstitialShower();
        assertFalse(shower.showAd(app, 1));
        assertTrue(reported("action action=4&target=1&scene=3&reason=11&detail="));
        // retryShow is private and takes a context, two ints and a flag, so each parameter type is
        // named for the reflective call.
        ReflectionHelpers.callInstanceMethod(shower, "retryShow", ClassParameter.from(android.content.Context.class, app),
                ClassParameter.from(int.class, 1), ClassParameter.from(int.class, 1), ClassParameter.from(boolean.class, true));
        Intent card = nextStarted();
        assertEquals(AssistantActivity.class.getName(), card.getComponent().getClassName());
        assertTrue(reported("action action=3&target=1&scene=3&reason=0&detail="));
    }

    /** The queue goes round its order; a shown type cools down for five minutes in its slot (types 5 and 13 share one). */
    @Test
    public void queueGoesRoundAndCoolsShownTypesDown() {
        // Pointer 0 gives type 14, eight advances reach type 4, and a ninth returns to 14, so the
        // order wraps after nine entries.
        assertEquals(14, CardQueue.nextCardType());
        for (int i = 0; i < 8; i++) {
            CardQueue.advanceQueuePointer();
        }
        assertEquals(4, CardQueue.nextCardType());
        CardQueue.advanceQueuePointer();
        assertEquals(14, CardQueue.nextCardType());
        UsageTracker.saveSlotTime(5, System.currentTimeMillis());
        // Stamping slot 5 cools down type 13, which shows the two types share the slot.
        assertFalse(CardQueue.isCooledDown(13));
        // Type 2 counts as cooled down before any stamp, and still does after a stamp six minutes
        // old, past the five minutes.
        assertTrue(CardQueue.isCooledDown(2));
        UsageTracker.saveSlotTime(2, System.currentTimeMillis() - 6 * 60 * 1000L);
        assertTrue(CardQueue.isCooledDown(2));
    }

    /** A card waits the show interval after a card, and the click interval after a click; yesterday's count starts anew. */
    @Test
    public void queueWaitsItsIntervals() {
        assertTrue(CardQueue.canShowCard(5, 1));
        // Recording a show blocks the next card until the show interval passes.
        CardQueue.recordShowTime();
        assertFalse(CardQueue.canShowCard(5, 1));
        // With the show interval set to 0 the earlier show no longer blocks, so the refusal after
        // the click comes from the click interval.
        AppSettings.getInstance().putLong("card_time_interval", 0L);
        CardQueue.recordClickTime();
        assertFalse(CardQueue.canShowCard(5, 1));
        AppSettings.getInstance().putInt("card_max_times_count", 7);
        // A count dated a day ago reads as 0, even though 7 was stored.
        AppSettings.getInstance().putLong("card_max_times_date", System.currentTimeMillis() - 24 * 3600 * 1000L);
        assertEquals(0, CardQueue.getMaxTimesCount());
    }

    /** A card the queue may not show now is passed over: the queue moves on. */
    @Test
    public void taskPassesOverACardThatIsRefused() {
        // With the pointer at 1 the task meets a refused card, logs the same scene 7, reason 9 row
        // as the wallpaper card's refusal, and moves the pointer to 2.
        AppSettings.getInstance().putInt("key_card_queue_pointer", 1);
        TaskScheduler.runTask(app, 5);
        assertEquals(2, CardQueue.getQueuePointer());
        assertTrue(reported("action action=4&target=5&scene=7&reason=9&detail="));
    }

    /** A feature card's notification id maps to its type in the report row. */
    @Test
    public void featureCardReportsItsType() {
        Bundle bundle = new Bundle();
        bundle.putInt("features_card_not_id", 4105);
        FeatureCardHelper.showFromBundle(bundle);
        assertTrue(reported("feature_card type=7&action=2&notification_id=4105"));
        FeatureCardHelper.showFromBundle(new Bundle());
        // A bundle without the id logs nothing, so only the first row is there.
        assertEquals(1, ShadowLog.getLogsForTag("kinfoc").size());
    }
}
