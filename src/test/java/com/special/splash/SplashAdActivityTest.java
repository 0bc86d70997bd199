/*
 * Drives SplashAdActivity under Robolectric through the launcher start, the first-run permission
 * page, the ad load, its success and failure, and the timeout and back paths. onCreate throws at
 * an ARouter route it can't resolve, so splashPastRoute rebuilds by hand the state onCreate would
 * leave, and the tests reach private fields and methods by reflection. AdManager can be told to
 * fail the next load, and the splash loader hands out a placeholder text view. Every path that
 * reaches navigateNext shows up as a HandlerException from the home route, unless targetIntent is
 * set first.
 */
package com.special.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.cmcm.ad.AdManager;
import com.cmcm.ad.interfaces.AdLoadError;
import com.cmcm.ad.third_ad.splash.SplashAdCallback;
import com.special.home.HomeActivity;
import com.special.splash.prefs.SplashPrefs;
import com.special.splash.view.SplashDefLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    private static Intent launcherIntent() {
        // Uses the package's launch intent, so the tests start the splash the way the launcher
        // would, with the manifest choosing the activity.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The launcher starts the splash, whose onCreate stops at its first hidden route. */
    @Test
    public void launcherStartsSplashUntilItsFirstHiddenRoute() {
        Intent intent = launcherIntent();
        // The manifest must name SplashAdActivity as the launcher activity, or every test here
        // would start the wrong screen.
        assertEquals(SplashAdActivity.class.getName(), intent.getComponent().getClassName());
        try {
            Robolectric.buildActivity(SplashAdActivity.class, intent).create();
            fail("onCreate went past the result provider's route");
        } catch (HandlerException expected) {
            // The failure must be the route's invalid-parameter error, not some other crash in
            // onCreate.
            assertTrue(expected.getMessage().contains("Parameter is invalid"));
        }
    }

    /**
     * The splash as onCreate would leave it past the hidden route: created, its content view set and its
     * views read, as onCreate's own lines do.
     */
    private static SplashAdActivity splashPastRoute() throws Exception {
        ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class, launcherIntent());
        try {
            // create runs onCreate until the route throws; the exception is swallowed so the
            // half-built activity can be finished by hand.
            controller.create();
        } catch (HandlerException expected) {
            // the result provider's hidden route
        }
        // The controller still holds the activity even though create threw.
        SplashAdActivity activity = controller.get();
        activity.setContentView(R.layout.splash_activity_ad_view);
        set(activity, "loadingAnimation", activity.findViewById(R.id.lottie_splash_loading));
        set(activity, "rootView", activity.findViewById(R.id.splash_ad_root_view));
        call(activity, "setBannerImages");
        return activity;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // Looks only at fields declared on SplashAdActivity itself, so an inherited field can't be
        // reached this way; setAccessible lets private ones through.
        Field field = SplashAdActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static Object get(Object target, String name) throws Exception {
        Field field = SplashAdActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void call(Object target, String name) throws Exception {
        // Only no-argument methods can be called; an exception thrown inside comes back wrapped in
        // InvocationTargetException, which missingStoragePermissionSkipsTheAd relies on.
        Method method = SplashAdActivity.class.getDeclaredMethod(name);
        method.setAccessible(true);
        method.invoke(target);
    }

    private static void grantStorageAndPhone() {
        // Grants both permissions at the application level before the ad load checks them; without
        // storage the load is skipped (see missingStoragePermissionSkipsTheAd).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** The first-run page shows, asks both permissions with code 10, and the answer starts the ad load. */
    @Test
    public void firstRunPageAsksPermissionsThenLoadsTheAd() throws Exception {
        SplashAdActivity activity = splashPastRoute();
        // shouldShow is true here because no earlier agreement is recorded.
        assertTrue(SplashDefLayout.shouldShow());
        call(activity, "showSplashContent");
        View page = activity.findViewById(R.id.splash_def_layout_root);
        assertEquals(View.VISIBLE, page.getVisibility());
        // While the first-run page shows, the loading animation is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.lottie_splash_loading).getVisibility());

        // Agreeing asks for both permissions at once with request code 10 and records the page as
        // shown, so shouldShow turns false straight away.
        activity.findViewById(R.id.splash_def_agree).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf((Activity) activity).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        assertTrue(SplashPrefs.getInstance().getShown());
        assertFalse(SplashDefLayout.shouldShow());

        // The grant is made in the shadow application first, and then {0, 0}, PERMISSION_GRANTED
        // for both, is delivered as the answer.
        grantStorageAndPhone();
        activity.onRequestPermissionsResult(10, request.requestedPermissions, new int[]{0, 0});
        assertEquals(View.GONE, page.getVisibility());
        // Idling the main looper runs the work the answer posted, loading and rendering the ad.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout rendering = activity.findViewById(R.id.splash_rendering_ad);
        assertEquals(View.VISIBLE, rendering.getVisibility());
        activity.finish(); // the ad's countdown runs on in real time: finished, the splash opens nothing in a later test
    }

    /** The placeholder ad is rendered with skip and a countdown; skip goes to navigateNext. */
    @Test
    public void loadedAdShowsWithSkipAndCountdown() throws Exception {
        // Marks the first-run page as already shown, so showSplashContent goes straight to the ad.
        SplashPrefs.getInstance().setShown(true);
        grantStorageAndPhone();
        SplashAdActivity activity = splashPastRoute();
        call(activity, "showSplashContent");
        shadowOf(Looper.getMainLooper()).idle();

        FrameLayout rendering = activity.findViewById(R.id.splash_rendering_ad);
        assertEquals(View.VISIBLE, rendering.getVisibility());
        // Child 0 of the rendering frame is the placeholder view from the splash loader, which
        // carries a non-empty text.
        assertTrue(((TextView) rendering.getChildAt(0)).getText().length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_skip_container).getVisibility());
        TextView countDown = activity.findViewById(R.id.tv_count_down);
        // The countdown starts at 5 and ticks on a real timer, so the loop sleeps up to 4 s (40 ×
        // 100 ms), idling the looper after each sleep, until the text changes.
        assertEquals("5", countDown.getText().toString());
        for (int i = 0; i < 40 && "5".equals(countDown.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals("5", countDown.getText().toString());

        try {
            // Skip leads to navigateNext, whose home route throws here.
            activity.findViewById(R.id.ll_skip_container).performClick();
            fail("skip went past the home route");
        } catch (HandlerException expected) {
            // navigateNext asks for the home through a hidden route
        }
        activity.finish(); // as above, for the countdown's timer
    }

    /** A failed load goes straight to navigateNext, with no ad shown. */
    @Test
    public void failedAdLoadGoesToNavigateNext() throws Exception {
        SplashPrefs.getInstance().setShown(true);
        grantStorageAndPhone();
        SplashAdActivity activity = splashPastRoute();
        // Makes the next ad load fail with code 3, so showSplashContent takes the failure path.
        AdManager.getInstance().failNextLoad(new AdLoadError(3, "no fill"));
        call(activity, "showSplashContent");
        try {
            // The failure is handled on the main looper; idling runs it, and navigateNext throws
            // at the home route.
            shadowOf(Looper.getMainLooper()).idle();
            fail("a failed load did not go on to navigateNext");
        } catch (HandlerException expected) {
            // navigateNext asks for the home through a hidden route
        }
        // The rendering frame stays gone because no ad view was ever put in.
        assertEquals(View.GONE, activity.findViewById(R.id.splash_rendering_ad).getVisibility());
    }

    /** Without storage permission the splash does not ask for an ad and goes on. */
    @Test
    public void missingStoragePermissionSkipsTheAd() throws Exception {
        SplashPrefs.getInstance().setShown(true);
        // No permissions are granted in this test.
        SplashAdActivity activity = splashPastRoute();
        try {
            // loadSplashAd is called directly; without storage permission it calls navigateNext at
            // once, on this thread, so the route error comes back wrapped by reflection.
            call(activity, "loadSplashAd");
            fail("no permission did not go on to navigateNext");
        } catch (java.lang.reflect.InvocationTargetException e) {
            assertTrue(e.getCause() instanceof HandlerException);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.splash_rendering_ad).getVisibility());
    }

    /** The timeout, a late GDT no-ad and the splash loader's no-ad each open the next screen once. */
    @Test
    public void endPathsOpenTheNextScreenOnce() throws Exception {
        // With targetIntent set, each end path starts this HomeActivity intent instead of going
        // through the route, so the starts can be counted.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        SplashAdActivity timedOut = splashPastRoute();
        set(timedOut, "targetIntent", home);
        ((Runnable) get(timedOut, "fallbackRunnable")).run();
        timedOut.showGdtAd(0L);
        SplashAdActivity noAd = splashPastRoute();
        set(noAd, "targetIntent", home);
        ((SplashAdCallback) get(noAd, "splashCallback")).onNoAd();
        int starts = 0;
        // Drains every recorded start: two splashes with one start each should make exactly 2.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            starts++;
        }
        assertEquals(2, starts);
        // Both splashes also finish after opening the next screen.
        assertTrue(timedOut.isFinishing() && noAd.isFinishing());
    }

    /** Opened for a feature page (the action extra), back closes the splash and opens no home. */
    @Test
    public void backClosesTheSplashOpenedForAFeaturePage() throws Exception {
        SplashAdActivity activity = splashPastRoute();
        set(activity, "hasExtra", true);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back finishes the splash but records no started activity, so no home screen is opened.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
