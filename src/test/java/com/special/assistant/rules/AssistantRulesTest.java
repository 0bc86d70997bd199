package com.special.assistant.rules;

import android.content.Context;
import android.os.PowerManager;

import com.special.assistant.cloudconfig.CloudConfig;
import com.special.assistant.cloudconfig.StatsPrefs;
import com.special.assistant.report.SampledReport;
import com.special.assistant.report.TimedReport;
import com.special.base.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;
import java.util.HashMap;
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

    /** J8: the slot of the hour until its daily count is reached; then the whole day's slot 5 (the counts share one hidden key). */
    @Test
    public void adLevelFollowsTheHourUntilItsCountIsReached() {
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
        UsageTracker.incrementCount();
        assertEquals(5, AdGate.resolveAdLevel());
    }

    /** J8: no ad without a slot, nor within ten minutes of the last show. */
    @Test
    public void frequencyWaitsTenMinutesAfterAShow() {
        StatsPrefs.getInstance().setUpdateTime(System.currentTimeMillis() - 11 * 60 * 1000L);
        assertFalse(AdGate.isFrequencyAllowed(0));
        assertTrue(AdGate.isFrequencyAllowed(5));
        UsageTracker.saveLastTime();
        assertFalse(AdGate.isFrequencyAllowed(5));
    }

    /** J8: the Wi-Fi popup needs the screen on and upright, and no request in the last ten seconds. */
    @Test
    public void wifiPopupWaitsForTheScreenAndTheLastRequest() {
        assertTrue(AdGate.canRequestAd());
        PowerManager power = (PowerManager) BaseApplication.getContext().getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIsInteractive(false);
        assertFalse(AdGate.canRequestAd());
        shadowOf(power).setIsInteractive(true);
        AdGate.preloadAd();
        assertFalse(AdGate.canRequestAd());
    }

    @Test
    @Config(qualifiers = "land")
    public void wifiPopupWaitsInLandscape() {
        assertFalse(AdGate.canRequestAd());
    }

    /**
     * J8: a first day differs; another day does not, as the date pattern is hidden. The first day's reset puts the
     * counts under the update time's hidden key, so the next check stops there.
     */
    @Test
    public void dayChangeNeedsTheHiddenDatePattern() {
        long now = System.currentTimeMillis();
        assertTrue(AdGate.isDifferentDay(now, 0));
        assertFalse(AdGate.isDifferentDay(now, now - 2 * 24 * 3600 * 1000L));
        assertTrue(AdGate.isFrequencyAllowed(5));
        assertThrows(ClassCastException.class, () -> AdGate.isFrequencyAllowed(5));
    }

    /** J2's numbers: both ends of the range come up. */
    @Test
    public void randomRangeHoldsBothEnds() {
        boolean low = false;
        boolean high = false;
        for (int i = 0; i < 300; i++) {
            int n = ScreenUtils.randomInRange(1, 3);
            assertTrue(n >= 1 && n <= 3);
            low |= n == 1;
            high |= n == 3;
        }
        assertTrue(low && high);
    }

    /**
     * J9: the cloud answers its defaults; the allowed ids default to the caller's list,
     * but for types 1, 2, 3, 5 and 8 to hidden text, which allows nothing; no cooldown
     * is set. StatsPrefs keeps the networks' times as JSON, under the key the show time also takes.
     */
    @Test
    public void cloudDefaultsAndStatsPrefs() {
        assertTrue(CloudConfig.isServiceEnabled());
        assertEquals(2, CloudConfig.getBatchSize());
        assertEquals(3000, CloudConfig.getConnectTimeoutMillis());
        assertTrue(CloudConfig.isValueAllowed(4, "11", 11));
        assertFalse(CloudConfig.isValueAllowed(3, "11", 11));
        assertTrue(CloudConfig.isCooldownElapsed());
        HashMap<String, Long> times = new HashMap<>();
        times.put("Home", 5L);
        StatsPrefs.getInstance().setEventTimes(times);
        assertEquals(times, StatsPrefs.getInstance().getEventTimes());
        StatsPrefs.getInstance().setLastShowTime(6L);
        assertThrows(ClassCastException.class, () -> StatsPrefs.getInstance().getEventTimes());
    }

    /** J5: the built-in rules read as empty groups: no greeting for a slot. */
    @Test
    public void builtInRulesReadEmpty() {
        ConfigLoader loader = new ConfigLoader(BaseApplication.getContext());
        assertTrue(loader.loadConfig());
        assertTrue(loader.parseLocalRules() && loader.parseItemList() && loader.parseSubItems());
        assertNull(loader.getCache().getEntries(1));
        assertTrue(loader.getCache().getSceneEntries().isEmpty());
    }

    /** J5: the air quality's level and colour follow the usual bands. */
    @Test
    public void airQualityBands() {
        assertEquals("Good", WeatherCache.getAqiLevel(50));
        assertEquals("Moderate", WeatherCache.getAqiLevel(51));
        assertEquals("Hazardous", WeatherCache.getAqiLevel(301));
        assertNotEquals(WeatherCache.getAqiBackground(50).getColor(), WeatherCache.getAqiBackground(51).getColor());
    }

    /** J10 and J12: each report is a row for the sink; the log takes a tag. */
    @Test
    public void reportsAndLog() {
        TimedReport.report(3, 2);
        SampledReport.report(4);
        List<ShadowLog.LogItem> rows = ShadowLog.getLogsForTag("kinfoc");
        assertEquals(2, rows.size());
        AssistantLog.logInfo("assistant", "shown");
        AssistantLog.logWarn("assistant", "late");
        assertEquals(2, ShadowLog.getLogsForTag("assistant").size());
    }
}
