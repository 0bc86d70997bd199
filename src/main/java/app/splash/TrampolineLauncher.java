/*
 * Posts the start of the clean card page to the main thread, using the application context, with
 * the card type passed as the scene extra.
 */
package app.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.special.base.application.BaseApplication;

/** Opens the clean card page of a card type, from the app's context, once the main thread is free. */
public class TrampolineLauncher {
    public static void scheduleLaunch(final int cardType) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context context = BaseApplication.getContext();
                // The new-task flag is needed because the application context is not an activity.
                context.startActivity(new Intent(context, CleanCardActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(CleanCardActivity.EXTRA_SCENE, cardType));
            }
        });
    }
}
