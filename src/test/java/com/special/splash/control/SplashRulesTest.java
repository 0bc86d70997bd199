/*
 * Checks three splash rules: how SplashConfig's two show counts and its show strategy change at a
 * threshold, ShowGate's 30-second gap between hot-start splashes, and ProviderRouter's answer for
 * an empty or unknown action.
 */
package com.special.splash.control;

import android.content.Context;

import com.special.splash.prefs.SplashPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashRulesTest {

    /** Reaching the splash loader's threshold clears the GDT count (both counts stand under one hidden key here). */
    @Test
    public void countsResetEachOtherAtTheirThresholds() {
        // A count of 4 is stored as is; 5 is the threshold at which the GDT count is cleared and
        // the strategy becomes 1.
        SplashConfig.recordSplashLoaderCount(4);
        assertEquals(4, SplashConfig.getSplashLoaderCount());
        SplashConfig.recordSplashLoaderCount(5);
        assertEquals(0, SplashConfig.getGdtCount());
        assertEquals(1, SplashConfig.getShowStrategy());
    }

    /** The hot-start gate opens on a fresh install (no splash recorded) or when the last splash is more than 30 s ago. */
    @Test
    public void showGateWaitsThirtySecondsSinceTheLastSplash() {
        ShowGate gate = ShowGate.getInstance();
        assertTrue(gate.shouldShow());
        gate.recordShow();
        assertFalse(gate.shouldShow());
        // Backdates the last show by 31 s, one second past the 30 s limit, in SplashPrefs'
        // preference file; commit writes it before shouldShow reads it.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(SplashPrefs.class.getName(), Context.MODE_PRIVATE).edit()
                .putLong("", System.currentTimeMillis() - 31_000L).commit();
        assertTrue(gate.shouldShow());
    }

    /** An empty action is refused; the action names are hidden, so a given one matches none and opens nothing. */
    @Test
    public void providerRouterRefusesAnEmptyAction() {
        Context app = RuntimeEnvironment.getApplication();
        assertFalse(ProviderRouter.route(app, ""));
        // route returns true for any non-empty action, even one that opens nothing.
        assertTrue(ProviderRouter.route(app, "boost"));
        assertEquals(null, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
