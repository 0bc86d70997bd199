/*
 * Reads remote settings through O00000o0, each lookup passing a fixed first argument of 1, a group
 * key, an entry key and a local default. The three scalar getters share one group and fall back to
 * hard-coded defaults. The list getter reads delimited text from another group and turns it into
 * an int array; it returns an empty array rather than a partial one when the text is empty or any
 * entry fails to parse.
 */
package com.special.assistant.cloudconfig;

import android.text.TextUtils;

import com.ijinshan.cloudconfig.deepcloudconfig.O00000o0;
import com.special.assistant.StringDecoder;

/**
 * 读取云端配置.
 */
public class CloudConfigReader {
    // Key定义
    private static final String listGroup = StringDecoder.decode("");
    private static final String configKeyB = StringDecoder.decode("");
    private static final String configKeyC = StringDecoder.decode("");
    private static final String configKeyD = StringDecoder.decode("");

    private static final String listKey = StringDecoder.decode("");

    private static final String configKeyF = StringDecoder.decode("");
    private static final String configKeyG = StringDecoder.decode("");
    private static final String configKeyH = StringDecoder.decode("");

    /**
     * The integer lookup and both switch lookups use this group; only the entry key differs
     * between them.
     */
    private static final String featureGroup = StringDecoder.decode("");

    private static final String maxCountKey = StringDecoder.decode("");

    private static final String featureOneKey = StringDecoder.decode("");

    private static final String featureTwoKey = StringDecoder.decode("");

    // 默认值定义
    private static final String defaultListValue = StringDecoder.decode("");

    private static final String configKeyP = StringDecoder.decode("");

    /**
     * Passed to String.split, which reads it as a regular expression, so any regex metacharacters
     * in it keep their regex meaning.
     */
    private static final String listDelimiter = StringDecoder.decode("");

    private static final String configKeyR = StringDecoder.decode("");

    private static final String configKeyS = StringDecoder.decode("");

    private static final String configKeyT = StringDecoder.decode("");

    /**
     * 获取云端配置的整数值，默认为3
     */
    public static int getCloudIntValue() {
        int defaultValue = 3;
        return O00000o0.getIntValue(1, featureGroup, maxCountKey, defaultValue);
    }

    /**
     * 第一个功能开关是否打开，默认打开
     */
    public static boolean isFeatureOneEnabled(){
        boolean defaultEnableStatus = true;
        return O00000o0.getBooleanValue(1,featureGroup, featureOneKey, defaultEnableStatus);
    }

    /**
     * 第二个功能开关是否打开，默认打开
     */
    public static boolean isFeatureTwoEnabled(){
        boolean defaultEnableStatus = true;
        return O00000o0.getBooleanValue(1,featureGroup, featureTwoKey, defaultEnableStatus);
    }


    /**
     * 云端配置的整数列表，按分隔符拆分后解析
     */
    public static int[] getCloudIdList() {
        String noEmpty = O00000o0.getStringValue(1, listGroup, listKey,
                defaultListValue);
        // Null or empty text, whether it came from the remote value or from the default, yields an
        // empty array before any parsing.
        if (TextUtils.isEmpty(noEmpty)) {
            return new int[0];
        }
        // split drops trailing empty segments, so a trailing delimiter adds no entry, but an empty
        // segment between two delimiters stays and later fails to parse.
        String[] ss = noEmpty.split(listDelimiter);
        int[] ids = new int[ss.length];
        for (int i = 0; i<ss.length; i++) {
            try {
                // trim lets entries carry surrounding spaces, e.g. " 12 " parses to 12.
                ids[i] = Integer.parseInt(ss[i].trim());
            } catch (NumberFormatException e) {
                // One bad entry discards the whole list: if the second entry is "x", the result is
                // an empty array, not the first id alone.
                return new int[0];
            }
        }
        return ids;
    }


}
