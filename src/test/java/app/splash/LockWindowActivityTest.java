/*
 * Tests LockWindowActivity after a create that ends at a route exception. The controller still
 * holds the activity, with its window flags set and its views in place, so each test works on that
 * partly created page. Private fields and methods are reached by reflection. Touches are sent as
 * synthetic motion events after an explicit measure and layout.
 */
package app.splash;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.cmcm.ad.AdConfig;
import com.special.locker.R;
import com.special.widgets.view.AScrollableView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockWindowActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LockWindowActivity activity;

    /** The lock window's create stops at WeatherFacade's hidden route, asked whether the function icons show red. */
    @Before
    public void createStopsAtTheHiddenRoute() {
        // pendingAction is static, so it is cleared to keep a previous test's click out of this
        // one's checks.
        BaseLockActivity.pendingAction = 0;
        ActivityController<LockWindowActivity> controller = Robolectric.buildActivity(LockWindowActivity.class);
        assertThrows(HandlerException.class, controller::create);
        activity = controller.get();
    }

    /**
     * headAdContainer is private and read by reflection; its parent also holds the function icons.
     */
    private ViewGroup headAdSlot() throws Exception {
        Field slot = LockWindowActivity.class.getDeclaredField("headAdContainer");
        slot.setAccessible(true);
        return (ViewGroup) slot.get(activity);
    }

    /**
     * Sends a down, move and up sequence at y 100 over 100 ms; only x changes, so the swipe is
     * horizontal.
     */
    private static void swipe(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 100, 0));
    }

    @Test
    public void theWindowShowsOverTheKeyguard() {
        int flags = activity.getWindow().getAttributes().flags;
        // Both flags must be set during create, before the exception, since the test sees only
        // that partial create.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) != 0);
    }

    @Test
    public void swipingBackToTheFirstPageUnlocks() {
        AScrollableView pages = activity.findViewById(R.id.screen_content);
        // The pages get a real 480 px width, so half a page is 240 px: the first swipe drags 100
        // px and the second 300 px.
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 800);
        swipe(pages, 100, 200); // less than half a page: it springs back
        assertFalse(activity.isFinishing());
        // A 300 px drag passes half the page, settles on the first page and finishes the activity.
        swipe(pages, 100, 400);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theHeadAdShowsInItsSlotAndItsClickHandsOverToTheAd() throws Exception {
        // loadAd is private and takes a flag; true loads the head ad, and idling the looper
        // delivers it.
        Method loadAd = LockWindowActivity.class.getDeclaredMethod("loadAd", boolean.class);
        loadAd.setAccessible(true);
        loadAd.invoke(activity, true);
        ShadowLooper.idleMainLooper();

        ViewGroup slot = headAdSlot();
        assertEquals(1, slot.getChildCount());
        // The ad view's text contains the locker head position id, which shows which placement
        // filled the slot.
        assertTrue(((TextView) slot.getChildAt(0)).getText().toString().contains(AdConfig.PosIds.LOCKER_HEAD_AD_ID));
        slot.getChildAt(0).performClick();
        // Handing over to the ad is recorded as pending action 99.
        assertEquals(99, BaseLockActivity.pendingAction);
    }

    @Test
    public void theIconsStopAtTheFunctionsRoutesAndSettingsOpensTheSettings() throws Exception {
        View icons = (View) headAdSlot().getParent();
        BaseLockActivity.currentMode = 100;
        // The clean icon records action 2 before its route throws, so the pending action is
        // checked after the exception.
        assertThrows(HandlerException.class, () -> icons.findViewById(R.id.iv_clean).performClick());
        assertEquals(2, BaseLockActivity.pendingAction);

        // The settings icon starts LockSettingsActivity through the application and finishes the
        // lock window.
        icons.findViewById(R.id.iv_setting).performClick();
        assertEquals(LockSettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
