/*
 * Tests AssistantService's ad request flow and its launch and switch helpers. A request comes from
 * a FailResultActivity, and the looper and the ad manager decide the ad's outcome. The result page
 * is then expected to start from whichever page is still in front. Each fail page is built with
 * lastShowTime reset, so a page built earlier in the same test does not block the next one.
 */
package com.special.assistant.service2;

import android.app.Application;
import android.content.Intent;

import com.cmcm.ad.AdManager;
import com.cmcm.ad.interfaces.AdLoadError;
import com.special.assistant.R;
import com.special.common.settings.AppSettings;

import app.splash.CleanCardActivity;
import app.splash.CleanResultActivity;
import app.splash.FailResultActivity;
import app.splash.InterstitialAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssistantServiceTest {
    /**
     * JUnit creates a new test object for each test method, so every test gets its own service.
     */
    private final AssistantService service = new AssistantService();
    private final Application app = RuntimeEnvironment.getApplication();

    private FailResultActivity failPage() {
        ReflectionHelpers.setStaticField(FailResultActivity.class, "lastShowTime", 0L);
        return Robolectric.buildActivity(FailResultActivity.class).setup().get();
    }

    /** A second after the request the video ad opens; closing it opens the result page and ends the fail page. */
    @Test
    public void requestAdShowsTheVideoAdThenTheResultPage() {
        FailResultActivity page = failPage();
        service.requestAd(page, 101, 9);
        // One second of looper time reaches the delayed request, and the extra idle runs what the
        // load posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        Intent adPage = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialAdActivity.class.getName(), adPage.getComponent().getClassName());
        InterstitialAdActivity ad = Robolectric.buildActivity(InterstitialAdActivity.class, adPage).setup().get();
        ad.findViewById(R.id.assistant_ad_close).performClick();
        // The result page starts from the fail page's context, not from the application's.
        assertEquals(CleanResultActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertTrue(ad.isFinishing());
    }

    /** Error path: no ad and none cached opens the result page at once; a finishing page hands on to the page in front. */
    @Test
    public void failedLoadOpensTheResultPageFromThePageInFront() {
        FailResultActivity first = failPage();
        FailResultActivity second = failPage();
        // With two pages open, finishing the first makes the second the page in front.
        first.finish();
        // failNextLoad makes the next load fail with code 3, so there is no ad and none cached.
        AdManager.getInstance().failNextLoad(new AdLoadError(3, "no fill"));
        service.requestAd(first, 101, 9);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(CleanResultActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // Nothing is started from the application context, only from the second page.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Error path: an ad that the selection turns down leaves the result page to the timeout. */
    @Test
    public void refusedAdOpensTheResultPageAtTheTimeout() {
        FailResultActivity page = failPage();
        // An empty placement list makes the selection turn the ad down; 13 seconds of looper time
        // pass the timeout.
        service.adPlacements = new String[0];
        service.requestAd(page, 101, 9);
        ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS);
        assertEquals(CleanResultActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** Only a video page may ask. */
    @Test
    public void requestFromAnotherPageDoesNothing() {
        // CleanResultActivity is not a video page, so nothing starts within the same 13 seconds.
        service.requestAd(Robolectric.buildActivity(CleanResultActivity.class).setup().get(), 101, 9);
        ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The fail page opens as a new task; the state maps to its report scene. */
    @Test
    public void launchAssistantOpensTheFailPage() {
        service.launchAssistant(app, 103);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FailResultActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // State 101 maps to scene 16 and 108 to 15, while 109 has no scene and maps to 0.
        assertEquals(16, AssistantService.toSceneType(101));
        assertEquals(15, AssistantService.toSceneType(108));
        assertEquals(0, AssistantService.toSceneType(109));
    }

    /** The task shows the queue's next card. */
    @Test
    public void startAssistantRunsTheQueuesNextCard() {
        // Pointer 3 holds the clean card with scene 1.
        AppSettings.getInstance().putInt("key_card_queue_pointer", 3);
        service.start();
        ShadowLooper.idleMainLooper();
        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1, card.getIntExtra(CleanCardActivity.EXTRA_SCENE, 0));
    }

    /** The switch reads the cloud's allowed ids, whose default lists are hidden, so it refuses. */
    @Test
    public void checkSwitchRefusesWithTheHiddenDefaultLists() {
        // The call passes type 3, id 1 and an empty string, and the default lists alone make it
        // refuse.
        assertFalse(service.checkSwitch(3, 1, ""));
    }
}
