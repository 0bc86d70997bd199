/*
 * start sends a start intent for this service through the application context, and keepAlive only
 * calls start. The service does no work of its own: onStartCommand returns START_STICKY and
 * binding is refused.
 */
package com.special.base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.special.base.application.BaseApplication;

/** The app's resident service: started with the home, and restarted by the system when it is killed. */
public class PermanentService extends Service {
    public static void start() {
        Context context = BaseApplication.getContext();
        // This needs BaseApplication.onCreate to have run, because the context is null before
        // then.
        context.startService(new Intent(context, PermanentService.class));
    }

    /** Starts it again once the phone permission is granted, so that it keeps running. */
    public static void keepAlive() {
        start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, passing a null
        // intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
