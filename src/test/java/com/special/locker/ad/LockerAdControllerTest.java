/*
 * Drives LockerAdController.showLockerAd with faked battery states and checks whether it opens the
 * low battery page. Each state is a sticky ACTION_BATTERY_CHANGED broadcast. The page is opened
 * after a half-second delay, so each test idles the main looper 600 ms before it reads the started
 * activities. A refusal shows up as a "kinfoc" row that carries its reason number.
 */
package com.special.locker.ad;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.splash.LowBatteryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockerAdControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Scale is 100, so the level reads directly as a percent; a plugged value of 0 means not
     * charging. The broadcast is sticky, so a later read of the battery state gets this latest
     * one.
     */
    private void battery(int level, int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    /**
     * Matches the full row up to the "&" after the reason, so reason 4 would not also match 47 or
     * 48.
     */
    private static boolean refusedFor(int reason) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("kinfoc")) {
            if (item.msg.contains("action=4&target=8&scene=5&reason=" + reason + "&")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aLowBatteryOpensTheLowBatteryPageHalfASecondLater() {
        battery(30, 0);
        LockerAdController.showLockerAd((byte) 2);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(LowBatteryActivity.class.getName(), page.getComponent().getClassName());
        // The started intent is given to a fresh LowBatteryActivity, which builds its text from
        // the battery state: a level of 30 out of a scale of 100 shows "Battery low: 30%".
        ViewGroup content = Robolectric.buildActivity(LowBatteryActivity.class, page).setup().get()
                .findViewById(android.R.id.content);
        assertEquals("Battery low: 30%", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void noPageAboveFortyPercentWhileChargingOrAtFivePercent() {
        battery(50, 0);
        LockerAdController.showLockerAd((byte) 2);
        battery(30, BatteryManager.BATTERY_PLUGGED_AC);
        LockerAdController.showLockerAd((byte) 2);
        battery(5, 0);
        LockerAdController.showLockerAd((byte) 2);
        // A single idle after all three calls is enough to show that none of them queued a page.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        assertNull(shadowOf(app).getNextStartedActivity());
        // Each of the three cases (50% and not charging, 30% while charging, 5%) logs its own
        // refusal reason.
        assertTrue(refusedFor(48) && refusedFor(31) && refusedFor(47));
    }
}
