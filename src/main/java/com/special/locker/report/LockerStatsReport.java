/*
 * Sends lock-screen statistics through KinfocReporter. Each static helper builds a new record,
 * sets its fields and reports it, writing 2 into the first field for the three-value form and 1
 * for the two-value form.
 */
package com.special.locker.report;

import com.special.kinfoc.KinfocReporter;
import com.special.locker.LockerCipher;

/**
 * 锁屏统计上报
 */

public class LockerStatsReport extends KinfocReporter {
    public LockerStatsReport() {
        super(LockerCipher.decrypt(""));
    }

    @Override
    public void reportStats() {
        setByte(LockerCipher.decrypt(""), (byte) 0);
        setByte(LockerCipher.decrypt(""), (byte) 0);
        setByte(LockerCipher.decrypt(""), (byte) 0);
        setByte(LockerCipher.decrypt(""), (byte) 0);
    }

    public static void reportThreeFields(byte action, byte source, byte result) {
        LockerStatsReport report = new LockerStatsReport();
        // Fields are written as the marker, then source, action and result, which differs from the
        // parameter order.
        report.setByte(LockerCipher.decrypt(""), (byte) 2);
        report.setByte(LockerCipher.decrypt(""), source);
        report.setByte(LockerCipher.decrypt(""), action);
        report.setByte(LockerCipher.decrypt(""), result);
        report.report();
    }

    public static void reportTwoFields(byte f1, byte f2) {
        LockerStatsReport report = new LockerStatsReport();
        report.setByte(LockerCipher.decrypt(""), (byte) 1);
        report.setByte(LockerCipher.decrypt(""), f1);
        report.setByte(LockerCipher.decrypt(""), f2);
        report.report();
    }
}
