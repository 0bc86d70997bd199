/*
 * Tests RecoveryToast, a bar added through the window manager that opens the recovered picture
 * list and removes itself after two seconds. When built from an activity here, its private
 * windowManager is null, so the first show throws. The test then puts the activity's WindowManager
 * into that field by reflection and shows the bar again.
 */
package com.special.picturerecovery.cache;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.special.picturerecovery.PhotoRecoveryActivity;
import com.special.picturerecovery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecoveryToastTest {
    @Test
    public void showsABarThatOpensTheRecoveredListForTwoSeconds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecoveryToast toast = new RecoveryToast(activity);
        // the window service's name is hidden: no window manager, and show stops at addView
        assertThrows(NullPointerException.class, toast::show);

        Field windowManager = RecoveryToast.class.getDeclaredField("windowManager");
        windowManager.setAccessible(true);
        WindowManager manager = activity.getWindowManager();
        windowManager.set(toast, manager);
        toast.show();
        assertNotNull(toast.toastView.getParent());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) toast.toastView.getLayoutParams();
        // The bar is added as an ordinary application window.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, params.type);

        // The bar's button starts PhotoRecoveryActivity with FLAG_ACTIVITY_NEW_TASK, which a start
        // from the application context needs. The intent is read from the application's shadow.
        toast.toastView.findViewById(R.id.tv_btn).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoRecoveryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Two seconds of main looper time take the bar off its parent; dismiss is then called on a
        // bar that has already been removed.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(toast.toastView.getParent());
        toast.dismiss();
    }
}
