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
}
