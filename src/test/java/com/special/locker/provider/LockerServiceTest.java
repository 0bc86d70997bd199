/*
 * Checks that LockerService, used through the ILockerProvider interface, answers from
 * LockScreenManager's static state: whether the lock window is showing, and its scene number.
 */
package com.special.locker.provider;

import com.special.connector.locker.ILockerProvider;
import com.special.locker.manager.LockScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LockerServiceTest {
    @Test
    public void theProviderTellsWhetherTheLockWindowIsShowingAndItsScene() {
        ILockerProvider provider = new LockerService();
        LockScreenManager.setShowing(false);
        assertFalse(provider.isLockerEnabled());

        // what the lock window sets on resume
        LockScreenManager.setShowing(true);
        // showScene is a static field read straight back by getLockerType, so 3 set here comes
        // back as 3.
        LockScreenManager.showScene = 3;
        assertTrue(provider.isLockerEnabled());
        assertEquals(3, provider.getLockerType());
        // The showing flag is static, so it is reset here to keep it from leaking into later tests
        // in the same process.
        LockScreenManager.setShowing(false);
    }
}
