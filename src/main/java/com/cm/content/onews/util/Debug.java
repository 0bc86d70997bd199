package com.cm.content.onews.util;

/** Another name of {@link com.special.utils.DebugLog}. */
public class Debug extends com.special.utils.DebugLog {
}
