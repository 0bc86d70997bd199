/*
 * Checks that LockScreenManager.start registers the screen on/off receiver, and that a screen-off
 * broadcast then opens the lock window. Both the receiver and the manager's initialized flag
 * outlive a single test's application in this process. So the test first unregisters any
 * ScreenOnOffReceiver left by an earlier test and clears the flag by reflection; only then does
 * start register afresh.
 */
package com.special.locker.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.special.locker.receiver.ScreenOnOffReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.splash.LockWindowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenManagerTest {
    @Test
    public void startRegistersTheScreenReceiverSoThatScreenOffShowsTheLockWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app starts the locker once a process: undo the start of an earlier test's app
        List<BroadcastReceiver> started = new ArrayList<>();
        // The receivers are copied into a list first, so unregistering them does not change the
        // list being walked.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            started.add(wrapper.broadcastReceiver);
        }
        for (BroadcastReceiver receiver : started) {
            if (receiver instanceof ScreenOnOffReceiver) {
                app.unregisterReceiver(receiver);
            }
        }
        // initialized is a private static guard; while it is true, start does not register again,
        // and the broadcast below would reach no new receiver.
        Field initialized = LockScreenManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);

        LockScreenManager.start(app);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling 600 ms delivers the broadcast and runs any delayed launch of the lock window.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(LockWindowActivity.class.getName(), shown.getComponent().getClassName());
    }
}
