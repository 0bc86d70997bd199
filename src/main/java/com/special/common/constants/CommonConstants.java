package com.special.common.constants;

/** Constants the areas share. */
public class CommonConstants {
    /** The app's own language. */
    public static final String DEFAULT_LANGUAGE = "zh";
}
