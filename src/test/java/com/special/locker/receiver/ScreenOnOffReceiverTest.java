package com.special.locker.receiver;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.splash.BaseLockActivity;
import app.splash.ChargingLockerActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenOnOffReceiverTest {
    @Test
    public void theChargerShowsTheChargingLockScreen() {
        Application app = RuntimeEnvironment.getApplication();
        new ScreenOnOffReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        assertEquals(102, BaseLockActivity.currentMode);
        assertEquals(ChargingLockerActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
