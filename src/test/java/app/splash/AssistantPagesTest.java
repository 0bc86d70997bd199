/*
 * Robolectric tests that drive the assistant's pages and its package receiver through their real
 * starts, checking what each page shows and where it stops. The splash, clean card, fail result
 * and install pages are covered. Each test resets the static timestamp its page keeps, because
 * static fields persist across tests in the same sandbox and an earlier start could otherwise
 * change the outcome. Several tests expect an exception from setup or a click. That exception
 * marks the point the page reaches, and the test then checks the state built before it.
 */
package app.splash;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.special.assistant.R;
import com.special.assistant.cloudconfig.StatsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssistantPagesTest {
    /**
     * The shadow of this application records every activity started through it, which the tests
     * read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads a TextView's text as an int; parseInt throws on anything but digits, which fails the
     * test.
     */
    private static int number(View view) {
        return Integer.parseInt(((TextView) view).getText().toString());
    }

    /** The loaded splash ad sits in its frame; the page checks it at the timeout and closes a second later; a restart within 10 s closes at once. */
    @Test
    public void splashPageShowsTheLoadedAdThenCloses() {
        // A zero lastStopTime makes this start a first one rather than a restart within 10 s.
        ReflectionHelpers.setStaticField(SplashActivity.class, "lastStopTime", 0L);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity page = controller.get();
        // AdLoader is a singleton, so this checks that its one ad view was placed directly into
        // splash_third_tt and nowhere else.
        assertSame(page.findViewById(R.id.splash_third_tt), AdLoader.getInstance().getAdView().getParent());
        // Four seconds of looper time cover the timeout plus the one-second close.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
        // Pausing and stopping records the stop time that makes the next start a restart.
        controller.pause().stop();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertNull(again.findViewById(R.id.splash_third_tt));
    }

    /**
     * The junk card shows its count and ad, then stops where it records the show: StatsPrefs' keys are all hidden
     * (""), so the counter it reads holds the time just written.
     */
    @Test
    public void cleanCardShowsItsSceneThenStopsAtTheHiddenKeys() {
        ActivityController<CleanCardActivity> controller = Robolectric.buildActivity(CleanCardActivity.class,
                new Intent().putExtra(CleanCardActivity.EXTRA_SCENE, 2));
        // setup throws only after the views are filled, and controller.get() still returns the
        // half-started activity, so its views can be checked.
        assertThrows(ClassCastException.class, controller::setup);
        CleanCardActivity card = controller.get();
        assertEquals(View.VISIBLE, card.findViewById(R.id.junk_layout).getVisibility());
        int junk = number(card.findViewById(R.id.junk_num));
        // The count is checked against its range, not a fixed value, because the page does not
        // show the same number each time.
        assertTrue(junk >= 100 && junk <= 300);
        // Exactly one child means the ad view was added to its frame once.
        assertEquals(1, ((ViewGroup) card.findViewById(R.id.junk_fl_ad)).getChildCount());
    }

    /** The speed scene loads first, then shows its result and ad; a click on the ad closes the card. */
    @Test
    public void speedSceneShowsItsResultAfterLoading() {
        ActivityController<CleanCardActivity> controller = Robolectric.buildActivity(CleanCardActivity.class,
                new Intent().putExtra(CleanCardActivity.EXTRA_SCENE, 1));
        assertThrows(ClassCastException.class, controller::setup);
        CleanCardActivity card = controller.get();
        assertEquals(View.VISIBLE, card.findViewById(R.id.loading_layout).getVisibility());
        // showSpeedResult is private; calling it by reflection moves the card past loading without
        // running the looper.
        ReflectionHelpers.callInstanceMethod(card, "showSpeedResult");
        assertEquals(View.VISIBLE, card.findViewById(R.id.speed_layout).getVisibility());
        int faster = number(card.findViewById(R.id.speed_num));
        assertTrue(faster >= 5 && faster <= 15);
        ViewGroup ad = card.findViewById(R.id.speed_fl_ad);
        // The ad is the frame's first child, and clicking it must finish the card.
        ad.getChildAt(0).performClick();
        assertTrue(card.isFinishing());
    }

    /**
     * The fail page's four extras share one hidden key, so it shows the default texts; it counts down before it
     * may close; its button stops at the hidden route of the assistant.
     */
    @Test
    public void failPageCountsDownAndStopsAtTheHiddenRoute() throws Exception {
        ReflectionHelpers.setStaticField(FailResultActivity.class, "lastShowTime", 0L);
        // start only sends an intent through the application; the page is then built from the
        // intent the shadow recorded.
        FailResultActivity.start(app, 103, (byte) 2, 9, 5);
        FailResultActivity page = Robolectric.buildActivity(FailResultActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.clean_fail_title_def), ((TextView) page.findViewById(R.id.assistant_install_title)).getText().toString());
        TextView close = page.findViewById(R.id.result_close);
        // The close control starts at 3, and a click before the countdown ends leaves the page
        // open.
        assertEquals("3", close.getText().toString());
        close.performClick();
        assertFalse(page.isFinishing());
        assertThrows(HandlerException.class, () -> page.findViewById(R.id.assistant_install_btn).performClick());
        // The wait is a real 4.2 s sleep, not looper time, so by the clock the countdown is past
        // its 3 seconds; idling the looper then runs the pending updates.
        Thread.sleep(4200);
        ShadowLooper.idleMainLooper();
        close.performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * A new start while the page is open shows the new fail type's texts (the last extra is read, the keys being
     * shared); an ad that the selection turns down leaves the slot empty.
     */
    @Test
    public void failPageTakesANewStart() {
        ReflectionHelpers.setStaticField(FailResultActivity.class, "lastShowTime", 0L);
        FailResultActivity.start(app, 103, (byte) 2, 9, 5);
        ActivityController<FailResultActivity> controller = Robolectric.buildActivity(FailResultActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // The empty adTypes array is set before the second start, so the ad it triggers is turned
        // down.
        controller.get().adTypes = new String[0];
        // lastShowTime is zeroed again so the second start is not held back by the first.
        ReflectionHelpers.setStaticField(FailResultActivity.class, "lastShowTime", 0L);
        FailResultActivity.start(app, 101, (byte) 2, 9, 101);
        // newIntent delivers the second start to the open page, as it would reach a page already
        // in front.
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.clean_fail_title), ((TextView) controller.get().findViewById(R.id.assistant_install_title)).getText().toString());
    }

    /**
     * Sends a package broadcast for one example package, gives the receiver 200 ms of looper time,
     * and returns the activity it started, or null if none.
     */
    private Intent broadcastPackage(String action, boolean replacing) {
        // EXTRA_REPLACING tells the receiver whether the add or remove is part of an update.
        app.sendBroadcast(new Intent(action, Uri.parse("package:com.example.app")).putExtra(Intent.EXTRA_REPLACING, replacing));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The application's package receiver opens the install page; its extras share one hidden key, so it shows no text. */
    @Test
    public void installedAppOpensTheInstallPage() {
        Intent intent = broadcastPackage(Intent.ACTION_PACKAGE_ADDED, false);
        assertEquals(InstallAssistantActivity.class.getName(), intent.getComponent().getClassName());
        // A zero lastResumeTime keeps resumes from earlier tests from changing this one.
        ReflectionHelpers.setStaticField(InstallAssistantActivity.class, "lastResumeTime", 0L);
        InstallAssistantActivity page = Robolectric.buildActivity(InstallAssistantActivity.class, intent).setup().get();
        assertEquals("", ((TextView) page.findViewById(R.id.assistant_install_title)).getText().toString());
        // The expected button text is the format string filled with 3L, so the countdown starts at
        // 3.
        assertEquals(app.getString(R.string.assistant_install_btn, 3L), ((TextView) page.findViewById(R.id.assistant_install_btn)).getText().toString());
        assertThrows(HandlerException.class, () -> page.findViewById(R.id.closeTv).performClick());
    }

    /** An add or remove that is part of a replace opens nothing; a replace waits the interval since the last one. */
    @Test
    public void replacedAppWaitsForTheInterval() {
        assertNull(broadcastPackage(Intent.ACTION_PACKAGE_ADDED, true));
        assertNull(broadcastPackage(Intent.ACTION_PACKAGE_REMOVED, true));
        assertEquals(InstallAssistantActivity.class.getName(),
                broadcastPackage(Intent.ACTION_PACKAGE_REPLACED, true).getComponent().getClassName());
        // Stamping the last replace time as now puts the next replace inside the interval.
        StatsPrefs.getInstance().setLastReplaceInstallTime(System.currentTimeMillis());
        assertNull(broadcastPackage(Intent.ACTION_PACKAGE_REPLACED, true));
        // A plain remove is not held back by the replace interval and still opens the page.
        assertEquals(InstallAssistantActivity.class.getName(),
                broadcastPackage(Intent.ACTION_PACKAGE_REMOVED, false).getComponent().getClassName());
    }
}
