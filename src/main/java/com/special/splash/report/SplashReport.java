/*
 * Builds and sends one reporting record per call on top of KinfocReporter. Each record is a fixed
 * set of byte, long and int fields plus the network type and a timestamp in seconds. The
 * constructor fills every field with defaults through reset and then calls prepare. report creates
 * a fresh instance, overwrites the fields through chained private setters and calls send. toCode
 * turns an ad-source number into a byte code.
 */
package com.special.splash.report;

import com.ijinshan.cloudconfig.O00000o0.O00000o0;
import com.special.base.application.BaseApplication;
import com.special.kinfoc.KinfocReporter;
import com.special.splash.SplashStringDecoder;

public class SplashReport extends KinfocReporter {
    public SplashReport() {
        super(SplashStringDecoder.decode(""));
        // reset runs before prepare so every field already has a value; the third int defaults to
        // 1 while the other numbers default to 0.
        reset();
        prepare();
    }

    @Override
    public void reset() {
        putFirstByte((byte)0);
        putSecondByte((byte)0);
        putThirdByte((byte)0);
        putFirstLong(0);
        putSecondLong(0);
        putFirstInt(0);
        // Network type and timestamp are captured here, and report sets them again, so the sent
        // values reflect the moment of reporting.
        putNetworkType();
        putTimestamp();
        putSecondInt(0);
        putThirdInt(1);
    }

    private SplashReport putFirstByte(byte value) {
        setByte(SplashStringDecoder.decode(""), value);
        return this;
    }

    private SplashReport putSecondByte(byte value) {
        setByte(SplashStringDecoder.decode(""), value);
        return this;
    }

    private SplashReport putThirdByte(byte value) {
        setByte(SplashStringDecoder.decode(""), value);
        return this;
    }

    private SplashReport putNetworkType() {
        // The helper's int result is narrowed to a byte, so only its low 8 bits are kept.
        setByte(SplashStringDecoder.decode(""), (byte) O00000o0.O00000Oo(BaseApplication.getContext()));
        return this;
    }

    private SplashReport putFirstLong(long value) {
        setLong(SplashStringDecoder.decode(""), value);
        return this;
    }

    private SplashReport putSecondLong(long value) {
        setLong(SplashStringDecoder.decode(""), value);
        return this;
    }

    private SplashReport putFirstInt(int value) {
        setInt(SplashStringDecoder.decode(""), value);
        return this;
    }

    private SplashReport putSecondInt(int value) {
        setInt(SplashStringDecoder.decode(""), value);
        return this;
    }

    private SplashReport putThirdInt(int value) {
        setInt(SplashStringDecoder.decode(""), value);
        return this;
    }

    private SplashReport putTimestamp() {
        // Milliseconds are divided into epoch seconds, then cast to int, which keeps only the low
        // 32 bits.
        setInt(SplashStringDecoder.decode(""), (int) (System.currentTimeMillis() / 1000));
        return this;
    }

    public static void report(byte byte1,
                              byte byte2,
                              byte byte3,
                              long long1,
                              long long2,
                              int int1,
                              int int2,
                              int int3) {
        new SplashReport().putFirstByte(byte1).
                putSecondByte(byte2).
                putThirdByte(byte3).
                putNetworkType().
                putFirstLong(long1).
                putSecondLong(long2).
                putFirstInt(int1).
                putSecondInt(int2).
                putThirdInt(int3).
                putTimestamp().
                send();
    }

    /**
     * Maps sources 1, 2 and 3 to codes 2, 3 and 4, that is, the source plus one; every other
     * value, including 0 and negatives, gives 0.
     */
    public static byte toCode(int adSource) {
        switch (adSource) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                return 0;
        }
    }
}
