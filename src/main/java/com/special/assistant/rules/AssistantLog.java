/*
 * Thin logging helpers over DebugLog. The one-argument methods log under this class's fixed tag,
 * while the two-argument overloads pass the caller's tag straight to the inherited info and warn.
 */
package com.special.assistant.rules;

import com.special.assistant.StringDecoder;
import com.special.utils.DebugLog;

public class AssistantLog extends DebugLog {
    private static final String tag = StringDecoder.decode("");

    public static void logDebug(String message) {
        AssistantLog.debug(tag, message);
    }

    public static void logInfo(String message) {
        AssistantLog.info(tag, message);
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    public static void logWarn(String tag, String message) {
        warn(tag, message);
    }
}
