/*
 * Registers itself once, on the application context, for screen off, screen on, user present and
 * power connected. Each of these broadcasts becomes a call to LockScreenManager.startLocker with
 * its own fixed code.
 */
package com.special.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.special.locker.ad.LockScreenManager;

/**
 * Hands the screen's, the unlock's and the charger's broadcasts to the lock screen. It is registered at run time:
 * the screen's broadcasts reach no receiver that the manifest names.
 */
public class ScreenOnOffReceiver extends BroadcastReceiver {
    private boolean registered;

    /** Registers this receiver on the app's context, once. */
    public void register(Context context) {
        // After the first call the flag makes every later call return at once, so the filter is
        // registered only once.
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        // The application context ties the registration to the app's lifetime rather than to the
        // caller's.
        context.getApplicationContext().registerReceiver(this, filter);
        registered = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions other than the four registered ones fall through with no call.
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            LockScreenManager.startLocker(100);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            LockScreenManager.startLocker(101);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            LockScreenManager.startLocker(300);
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            LockScreenManager.startLocker(102);
        }
    }
}
