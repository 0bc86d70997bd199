/*
 * Tests the assistant's static rule helpers: AdGate's hour slots, frequency and request gates and
 * its day check. It also covers the config loader's built-in rules, the air-quality bands and the
 * report rows. Most tests read the shared preference singletons, starting from the fresh state
 * each Robolectric test gets and changing it step by step.
 */
package com.special.assistant.rules;

import android.content.Context;
import android.os.PowerManager;

import com.special.assistant.cloudconfig.StatsPrefs;
import com.special.assistant.report.SampledReport;
import com.special.assistant.report.TimedReport;
import com.special.base.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssistantRulesTest {

    /** The slot of the hour until its daily count is reached; then the whole day's slot 5 (the counts share one hidden key). */
    @Test
    public void adLevelFollowsTheHourUntilItsCountIsReached() {
        // The expected slot follows the real clock: hours 4 to 10 give 1, 17 and later give 2,
        // before 4 gives 4, 11 to 15 give 3 and 16 gives 5; at hour 14, for example, the last
        // branch expects 3.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int level = AdGate.resolveAdLevel();
        if (hour >= 4 && hour <= 10) {
            assertEquals(1, level);
        } else if (hour >= 17) {
            assertEquals(2, level);
        } else if (hour < 4) {
            assertEquals(4, level);
        } else {
            assertEquals(hour <= 15 ? 3 : 5, level);
        }
        // One increment reaches the daily count, after which every hour reads slot 5.
        UsageTracker.incrementCount();
        assertEquals(5, AdGate.resolveAdLevel());
    }

    /** No ad without a slot, nor within ten minutes of the last show. */
    @Test
    public void frequencyWaitsTenMinutesAfterAShow() {
        // A popup 11 minutes ago lies outside the ten-minute wait, so only the slot decides the
        // next two checks.
        StatsPrefs.getInstance().setLastPopupTime(System.currentTimeMillis() - 11 * 60 * 1000L);
        assertFalse(AdGate.isFrequencyAllowed(0));
        assertTrue(AdGate.isFrequencyAllowed(5));
        // saveLastTime stamps now, which starts a new ten-minute wait.
        UsageTracker.saveLastTime();
        assertFalse(AdGate.isFrequencyAllowed(5));
    }

    /** The Wi-Fi popup needs the screen on and upright, and no request in the last ten seconds. */
    @Test
    public void wifiPopupWaitsForTheScreenAndTheLastRequest() {
        assertTrue(AdGate.canRequestAd());
        PowerManager power = (PowerManager) BaseApplication.getContext().getSystemService(Context.POWER_SERVICE);
        // The power manager's shadow makes the screen read as off, then on again.
        shadowOf(power).setIsInteractive(false);
        assertFalse(AdGate.canRequestAd());
        shadowOf(power).setIsInteractive(true);
        // preloadAd counts as a request, so a check right after falls inside the ten seconds.
        AdGate.preloadAd();
        assertFalse(AdGate.canRequestAd());
    }

    @Test
    @Config(qualifiers = "land")
    public void wifiPopupWaitsInLandscape() {
        assertFalse(AdGate.canRequestAd());
    }

    /**
     * A first day differs; another day does not, as the date pattern is hidden. The first day's reset puts the
     * counts under the update time's hidden key, so the next check stops there.
     */
    @Test
    public void dayChangeNeedsTheHiddenDatePattern() {
        long now = System.currentTimeMillis();
        // A last time of 0 is a first day.
        assertTrue(AdGate.isDifferentDay(now, 0));
        assertFalse(AdGate.isDifferentDay(now, now - 2 * 24 * 3600 * 1000L));
        // The first call passes and resets the counts; the second throws ClassCastException where
        // it reads them back.
        assertTrue(AdGate.isFrequencyAllowed(5));
        assertThrows(ClassCastException.class, () -> AdGate.isFrequencyAllowed(5));
    }

    /** The built-in rules read as empty groups: no greeting for a slot; a config without the groups reads as none. */
    @Test
    public void builtInRulesReadEmpty() {
        ConfigLoader loader = new ConfigLoader(BaseApplication.getContext());
        // Each parse of the built-in text reports true even though it yields no entries.
        assertTrue(loader.loadConfig());
        assertTrue(loader.parseLocalRules() && loader.parseItemList() && loader.parseSubItems());
        assertNull(loader.getCache().getEntries(1));
        assertTrue(loader.getCache().getSceneEntries().isEmpty());
        // jsonText is replaced with an empty JSON object, after which every parse returns false.
        ReflectionHelpers.setField(loader, "jsonText", "{}");
        assertFalse(loader.parseLocalRules() || loader.parseItemList() || loader.parseSubItems());
    }

    /** The air quality's level and colour follow the usual bands. */
    @Test
    public void airQualityBands() {
        // 50 is the top of Good and 51 the start of Moderate, so the two backgrounds must differ;
        // 301 falls in Hazardous.
        assertEquals("Good", WeatherCache.getAqiLevel(50));
        assertEquals("Moderate", WeatherCache.getAqiLevel(51));
        assertEquals("Hazardous", WeatherCache.getAqiLevel(301));
        assertNotEquals(WeatherCache.getAqiBackground(50).getColor(), WeatherCache.getAqiBackground(51).getColor());
    }

    /** Each report is a row for the sink. */
    @Test
    public void reportsAreRowsForTheSink() {
        TimedReport.report(3, 2);
        SampledReport.report(4);
        // Each call logs exactly one row under kinfoc; the rows are counted, not compared.
        List<ShadowLog.LogItem> rows = ShadowLog.getLogsForTag("kinfoc");
        assertEquals(2, rows.size());
    }
}
