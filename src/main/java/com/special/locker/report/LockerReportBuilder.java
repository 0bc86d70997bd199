/*
 * Builds and sends one lock-screen statistics record through KinfocReporter with chained setters.
 * The constructor clears the data and writes a default into all nine fields: the byte fields get 0
 * except category, which gets 3. Each with method overwrites one field and returns this. The
 * static helpers start from a fresh builder, set only their arguments and call report, so every
 * other field keeps its default.
 */
package com.special.locker.report;

import com.special.kinfoc.KinfocReporter;
import com.special.locker.LockerCipher;

/**
 * 锁屏统计上报构建器
 */

public class LockerReportBuilder extends KinfocReporter {
    public LockerReportBuilder() {
        super(LockerCipher.decrypt(""));
        resetData();
        withAction((byte) 0);
        withSource((byte) 0);
        withResult((byte) 0);
        withState((byte) 0);
        withCategory((byte) 3);
        withCode((short) 0);
        withFlag((byte) 0);
        withName(LockerCipher.decrypt(""));
        withValue(LockerCipher.decrypt(""));
    }

    public LockerReportBuilder withCategory(byte category) {
        setByte(LockerCipher.decrypt(""), category);
        return this;
    }

    public LockerReportBuilder withAction(byte action) {
        setByte(LockerCipher.decrypt(""), action);
        return this;
    }

    public LockerReportBuilder withSource(byte source) {
        setByte(LockerCipher.decrypt(""), source);
        return this;
    }

    public LockerReportBuilder withResult(byte result) {
        setByte(LockerCipher.decrypt(""), result);
        return this;
    }

    public LockerReportBuilder withState(byte state) {
        setByte(LockerCipher.decrypt(""), state);
        return this;
    }

    /**
     * Code is the only field written as a short.
     */
    public LockerReportBuilder withCode(short code) {
        setShort(LockerCipher.decrypt(""), code);
        return this;
    }

    public LockerReportBuilder withName(String name) {
        setString(LockerCipher.decrypt(""), name);
        return this;
    }

    public LockerReportBuilder withValue(String value) {
        setString(LockerCipher.decrypt(""), value);
        return this;
    }

    public LockerReportBuilder withFlag(byte flag) {
        setByte(LockerCipher.decrypt(""), flag);
        return this;
    }

    /**
     * Category stays 3, code stays 0, and name and value keep their constructor defaults.
     */
    public static void reportFiveFields(byte action, byte source, byte result, byte state, byte flag) {
        new LockerReportBuilder()
                .withAction(action)
                .withSource(source)
                .withResult(result)
                .withState(state)
                .withFlag(flag)
                .report();
    }

    public static void reportEvent(byte action, byte source) {
        new LockerReportBuilder().withAction(action).withSource(source).report();
    }

    public static void reportEvent(byte action, byte source, byte state) {
        new LockerReportBuilder().withAction(action).withSource(source).withState(state).report();
    }

    public static void reportAction(byte action) {
        new LockerReportBuilder().withAction(action).report();
    }

    /**
     * Only the two string fields change, so all byte fields and the code keep their defaults.
     */
    public static void reportNameValue(String name, String value) {
        new LockerReportBuilder().withName(name).withValue(value).report();
    }
}
