/*
 * Checks that reportFiveFields logs one "kinfoc" row for five values, and what that row holds.
 */
package com.special.locker.report;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LockerReportBuilderTest {
    @Test
    public void aReportIsOneRowWhoseHiddenFieldNamesLeaveTheLastValue() {
        LockerReportBuilder.reportFiveFields((byte) 2, (byte) 3, (byte) 1, (byte) 1, (byte) 2);
        List<ShadowLog.LogItem> rows = ShadowLog.getLogsForTag("kinfoc");
        assertEquals(1, rows.size());
        // The row holds only " =2", the last of the five values, because all five fields go under
        // the same name and each one replaces the one before.
        assertEquals(" =2", rows.get(0).msg);
    }
}
