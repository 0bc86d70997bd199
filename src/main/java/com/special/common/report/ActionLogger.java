/*
 * Both methods write one row to the "action" table as action, target, scene, reason and detail
 * pairs joined by &.
 */
package com.special.common.report;

import com.special.kinfoc.KinfocClient;

/**
 * Reports the steps of the app's out-of-app scenes (cards, result pages, low battery) to the report sink:
 * the action, the card or ad position, the scene, and the reason a step stopped.
 */
public class ActionLogger {
    /**
     * This delegates with an empty detail, so both methods write rows of the same shape.
     */
    public static void report(byte action, int target, int scene, int reason) {
        reportFail(action, target, scene, reason, "");
    }

    /** The same, with what stopped the step. */
    public static void reportFail(byte action, int target, int scene, int reason, String detail) {
        // Values are put into the string as they are, with no escaping.
        KinfocClient.report("action", "action=" + action + "&target=" + target + "&scene=" + scene
                + "&reason=" + reason + "&detail=" + detail, false);
    }
}
