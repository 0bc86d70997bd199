/*
 * Reports lock-screen events through KinfocReporter. reportStats fills the two byte fields with 0,
 * while reportSingle builds a fresh record holding the given flag and 1, then sends it at once.
 */
package com.special.locker.report;

import com.special.kinfoc.KinfocReporter;
import com.special.locker.LockerCipher;

/**
 * 锁屏事件上报
 */

public class LockerEventReport extends KinfocReporter {
    public LockerEventReport() {
        super(LockerCipher.decrypt(""));
    }

    @Override
    public void reportStats() {
        setByte(LockerCipher.decrypt(""), (byte) 0);
        setByte(LockerCipher.decrypt(""), (byte) 0);
    }

    public static void reportSingle(byte flag) {
        LockerEventReport report = new LockerEventReport();
        report.setByte(LockerCipher.decrypt(""), flag);
        report.setByte(LockerCipher.decrypt(""), (byte) 1);
        report.report();
    }
}
