/*
 * Sends events to KinfocClient.report as a table name plus key=value pairs joined by &, always
 * with false as the last argument. track writes to the "event" table, and both report overloads
 * write to "ad_show".
 */
package com.special.base.stats;

import com.special.kinfoc.KinfocClient;

/** Counts the app's page events (100 splash, 101 home, 103 lock screen) into the report sink. */
public class EventTracker {
    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public void track(int event, int value) {
        KinfocClient.report("event", "id=" + event + "&value=" + value, false);
    }

    /** Counts an ad shown on the lock screen: the action and the ad's order type. */
    public static void report(byte action, byte type) {
        KinfocClient.report("ad_show", "action=" + action + "&type=" + type, false);
    }

    /** The same, for an app ad with its download state. */
    public static void report(byte action, byte type, boolean appAd, byte appStatus) {
        // appAd is written as 1 or 0. For example, action 2, type 1, an app ad and status 3 give
        // action=2&type=1&app=1&status=3.
        KinfocClient.report("ad_show", "action=" + action + "&type=" + type
                + "&app=" + (appAd ? 1 : 0) + "&status=" + appStatus, false);
    }
}
