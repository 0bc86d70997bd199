/*
 * Keeps a list of ScreenOnOffReceiver instances without duplicates. Both methods lock on the
 * class, so an add and registerAll never run at the same time.
 */
package com.special.common.receiver;

import com.special.base.application.BaseApplication;
import com.special.locker.receiver.ScreenOnOffReceiver;

import java.util.ArrayList;
import java.util.List;

/** The lock screen's run-time receivers: registerAll registers on the app's context each that is not registered yet. */
public class LockReceiverRegistry {
    private static final List<ScreenOnOffReceiver> receivers = new ArrayList<>();

    public static synchronized void addReceiver(ScreenOnOffReceiver receiver) {
        // contains uses equals, so the same receiver is listed only once.
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static synchronized void registerAll() {
        for (ScreenOnOffReceiver receiver : receivers) {
            // Receivers are registered on the application context, so the registration is not tied
            // to any screen.
            receiver.register(BaseApplication.getContext());
        }
    }
}
