/*
 * Checks VideoAdPresenter against the ad manager used in the tests. The overlay view covers the
 * screen while a rewarded video loads and is hidden once the video has been shown or has failed.
 * Each test gets its own activity and overlay from the field initializers. shownBefore records the
 * manager's shown count first, so the assertions compare against it.
 */
package com.special.picturerecovery.ad;

import android.app.Activity;
import android.view.View;

import com.cmcm.ad.AdManager;
import com.cmcm.ad.interfaces.AdLoadError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VideoAdPresenterTest {
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    private final View overlay = new View(controller.get());
    private final int shownBefore = AdManager.getInstance().getShownCount();

    @Test
    public void coversTheScreenUntilTheVideoHasPlayed() {
        overlay.setVisibility(View.GONE);
        new VideoAdPresenter(overlay).showVideoAd(controller.get());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Idling the main looper delivers the ad callbacks; afterwards the shown count has risen
        // by one and the overlay is hidden.
        ShadowLooper.idleMainLooper();
        assertEquals(shownBefore + 1, AdManager.getInstance().getShownCount());
        assertEquals(View.GONE, overlay.getVisibility());
    }

    /** No fill uncovers the screen; the same presenter then shows again, with its timer. */
    @Test
    public void noFillUncoversTheScreen() {
        // The next load fails with error code 3, so nothing is shown and the overlay goes away. A
        // second call on the same presenter covers the screen again.
        AdManager.getInstance().failNextLoad(new AdLoadError(3, "no fill"));
        VideoAdPresenter presenter = new VideoAdPresenter(overlay);
        presenter.showVideoAd(controller.get());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(shownBefore, AdManager.getInstance().getShownCount());
        presenter.showVideoAd(controller.get());
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void aClosingScreenGetsNoAd() {
        overlay.setVisibility(View.GONE);
        // Once the activity is finishing, showVideoAd leaves the overlay gone.
        controller.get().finish();
        new VideoAdPresenter(overlay).showVideoAd(controller.get());
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
