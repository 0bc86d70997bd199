/*
 * Builds and sends one report of mode, network type, a second byte, an int, a third byte and a
 * fourth byte under a decoded report name. Only sendCombo is public: it builds a new report, fills
 * every field in one fixed order through the private putters, and calls report(). The network type
 * is read when the report is built, and the fourth byte is always 0.
 */
package com.special.home.stats;

import com.special.base.application.BaseApplication;
import com.special.home.HomeStrings;
import com.special.kinfoc.KinfocReporter;
import com.special.utils.ProcessUtils;

/**
 * 组合上报类.
 */
public class ComboReport extends KinfocReporter {

    public ComboReport() {
        super(HomeStrings.decode(""));
    }

    /**
     * 模式Byte域.
     * @param mode mode.
     * @return ComboReport
     */
    private ComboReport putModeByte(byte mode) {
        putByte(HomeStrings.decode(""), mode);
        return this;
    }

    /**
     * 网络类型字段.
     * @return 填入网络类型
     */
    private ComboReport putNetworkType() {
        // The network type is narrowed to a byte, which keeps its low 8 bits; for example, 300
        // becomes 44.
        putByte(HomeStrings.decode(""),
                (byte)
                        ProcessUtils.getNetworkType(BaseApplication.getContext())
        );
        return this;
    }

    /**
     * 第二个字节的字段.
     * @param second second field
     * @return ComboReport
     */
    private ComboReport putSecondByte(byte second) {
        putByte(HomeStrings.decode(""), second);
        return this;
    }

    /**
     * 整型字段.
     * @param intVal intVal
     * @return ComboReport
     */
    private ComboReport putIntValue(int intVal) {
        putInt(HomeStrings.decode(""), intVal);
        return this;
    }

    /**
     * 第三个字节的字段.
     * @param third third
     * @return ComboReport
     */
    private ComboReport putThirdByte(byte third) {
        putByte(HomeStrings.decode(""), third);
        return this;
    }

    /**
     * 第四个字节的字段.
     * @param fourth fourth
     * @return ComboReport
     */
    private ComboReport putFourthByte(byte fourth) {
        putByte(HomeStrings.decode(""), fourth);
        return this;
    }

    /**
     * Callers supply four values; the network type and the zero fourth byte are added inside.
     */
    public static void sendCombo
            (byte mode, byte second, int intValue, byte third) {
        new ComboReport()
                .putModeByte(mode)
                .putNetworkType()
                .putSecondByte(second)
                .putIntValue(intValue)
                .putThirdByte(third)
                .putFourthByte((byte) 0)
                .report();
    }
}
