package com.special.common.report;

import com.special.kinfoc.KinfocClient;

/**
 * Reports the steps of the app's out-of-app scenes (cards, result pages, low battery) to the report sink:
 * the action, the card or ad position, the scene, and the reason a step stopped.
 */
public class ActionLogger {
    public static void report(byte action, int target, int scene, int reason) {
        reportFail(action, target, scene, reason, "");
    }

    /** The same, with what stopped the step. */
    public static void reportFail(byte action, int target, int scene, int reason, String detail) {
        KinfocClient.report("action", "action=" + action + "&target=" + target + "&scene=" + scene
                + "&reason=" + reason + "&detail=" + detail, false);
    }

    // the names other callers give the same rows
    public static void reportWithReason(byte action, int target, int scene, int reason, String detail) {
        reportFail(action, target, scene, reason, detail);
    }

    public static void log(byte action, int target, int scene, int reason) {
        report(action, target, scene, reason);
    }

    public static void log(byte action, int target, int scene, int reason, String detail) {
        reportFail(action, target, scene, reason, detail);
    }
}
