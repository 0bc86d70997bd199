/*
 * Tests BaseLockActivity's static showScreen, which either opens the lock screen or runs a
 * function tapped before unlocking. The flags it reads are static and persist between tests, so
 * they are cleared before each one.
 */
package app.splash;

import android.app.Application;

import com.alibaba.android.arouter.exception.HandlerException;
import com.special.locker.config.LockerPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseLockActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetLockState() {
        BaseLockActivity.unlockPending = false;
        BaseLockActivity.pendingAction = 0;
        BaseLockActivity.windowFocused = false;
    }

    @Test
    public void aLockScreenLeftJustNowIsNotShownAgain() {
        // Recording the leave time as now puts the next show inside the window that suppresses it;
        // 600 ms of looper time let any delayed start run first.
        LockerPrefs.getInstance().recordLockLeftTime();
        BaseLockActivity.showScreen(app, 100);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theUnlockRunsTheFunctionTappedOnTheLockScreen() {
        BaseLockActivity.unlockPending = true;
        BaseLockActivity.showScreen(app, 300);
        // The call consumes the pending unlock, and with action 0 nothing is started.
        assertFalse(BaseLockActivity.unlockPending);
        assertNull(shadowOf(app).getNextStartedActivity());

        BaseLockActivity.unlockPending = true;
        BaseLockActivity.pendingAction = 2; // clean, which stops at its hidden route
        // The HandlerException comes from the route lookup, so reaching it shows that the pending
        // action was dispatched.
        assertThrows(HandlerException.class, () -> BaseLockActivity.showScreen(app, 300));
    }
}
