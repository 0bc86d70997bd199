/*
 * Exercises the lock screen manager under Robolectric: which lock activity each mode number maps
 * to, and how a failed start condition is reported and shows nothing. It also covers where
 * function shortcuts and the weather lookup end, and how often the ad slots are preloaded.
 * BaseLockActivity keeps its lock state in static fields, so resetLockState clears them before
 * each test; otherwise one test could see another's pending unlock or window focus. Reports are
 * checked by counting captured "kinfoc" log rows that contain a given text.
 */
package com.special.locker.ad;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.alibaba.android.arouter.exception.HandlerException;
import com.cmcm.ad.AdConstants;
import com.cmcm.ad.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.splash.BaseLockActivity;
import app.splash.BatteryLockActivity;
import app.splash.ChargingLockerActivity;
import app.splash.LockSettingsActivity;
import app.splash.LockWindowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenManagerTest {
    /**
     * Robolectric's application for the test, used both for system services and for reading which
     * activity was started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetLockState() {
        BaseLockActivity.unlockPending = false;
        BaseLockActivity.pendingAction = 0;
        BaseLockActivity.windowFocused = false;
    }

    /**
     * This is a substring match over every "kinfoc" row, so one row that holds the text counts
     * once, however much else it holds.
     */
    private static int rows(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("kinfoc")) {
            count += item.msg.contains(text) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void eachModeHasItsLockScreen() {
        assertEquals(BatteryLockActivity.class, LockScreenManager.getActivityClassForType(107));
        assertEquals(ChargingLockerActivity.class, LockScreenManager.getActivityClassForType(102));
        assertEquals(LockWindowActivity.class, LockScreenManager.getActivityClassForType(101));
    }

    @Test
    public void aFailedConditionIsReportedAndShowsNothing() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, startLocker fails its first condition; the original network info
        // is kept so it can be restored below.
        shadowOf(cm).setActiveNetworkInfo(null);
        LockScreenManager.startLocker(100);
        assertFalse(BaseLockActivity.shouldShowLock);
        // Exactly one report row marks this failure, so a duplicated report would make the count
        // 2.
        assertEquals(1, rows(" =18"));

        // The network comes back first, so the second start gets past the network check and fails
        // on the switched-off setting instead, under a different row.
        shadowOf(cm).setActiveNetworkInfo(network);
        // setupActivity drives the settings page through create, start and resume, so its content
        // view exists before the click.
        LockSettingsActivity settings = Robolectric.setupActivity(LockSettingsActivity.class);
        ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0).performClick(); // switch the lock screen off
        LockScreenManager.startLocker(100);
        assertEquals(1, rows(" =19"));
        // Idling past half a second runs any delayed launch; since nothing was started, neither
        // failure let the lock window through.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void functionShortcutsStopAtTheirHiddenRoutes() {
        // Action 99 returns without throwing, while action 2 reaches its route navigation and
        // throws.
        LockScreenManager.dispatchAction(app, (byte) 99);
        assertThrows(HandlerException.class, () -> LockScreenManager.dispatchAction(app, (byte) 2));
        // the keyguard service's name is hidden too, so a function never waits for the unlock
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        // isDeviceLocked answers false even though the keyguard shadow reports the device as
        // locked.
        assertFalse(LockScreenManager.isDeviceLocked(app));
    }

    @Test
    public void preloadAsksForBothSlotsAtMostOnceInTenSeconds() throws Exception {
        // shownCount is private, so reflection sets it; with a count of 2, loadAdsIfDue skips the
        // first preload slot and asks only for the second.
        Field shown = AdManager.class.getDeclaredField("shownCount");
        shown.setAccessible(true);
        shown.set(AdManager.getInstance(), 2);
        LockScreenManager.loadAdsIfDue();
        // Idling runs the posted load callbacks, so their rows are logged before they are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows("source=" + AdConstants.Position.LOCK_PRELOAD_FIRST));
        // The second slot logs two rows, one for the request and one for the fill.
        assertEquals(2, rows("source=" + AdConstants.Position.LOCK_PRELOAD_SECOND)); // asked, then filled

        // With the count back at 0, a second call straight away still asks for no first slot,
        // because it comes within ten seconds of the last load.
        shown.set(AdManager.getInstance(), 0);
        LockScreenManager.loadAdsIfDue();
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows("source=" + AdConstants.Position.LOCK_PRELOAD_FIRST));
    }

    @Test
    public void timedAdsAskForTheFirstSlot() {
        // Two rows for the first timed slot: its request and its fill.
        LockScreenManager.loadTimedAds();
        ShadowLooper.idleMainLooper();
        assertEquals(2, rows("source=" + AdConstants.Position.LOCK_TIMED_FIRST));
        // the second slot's time is read under the same hidden key that the first's was just written to
        assertEquals(0, rows("source=" + AdConstants.Position.LOCK_TIMED_SECOND));
    }

    @Test
    public void weatherStopsAtTheHiddenProviderRoute() {
        // The lookup goes through a provider route navigation, which throws HandlerException.
        assertThrows(HandlerException.class, LockScreenManager::getCachedWeather);
    }
}
