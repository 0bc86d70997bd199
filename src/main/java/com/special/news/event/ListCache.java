/*
 * Stores each scenario's newest list under a lock, then sends a ScenarioListEvent outside that
 * lock, so listeners never run while holding it.
 */
package com.special.news.event;

import com.special.news.model.NewsRecord;
import com.special.news.model.ONewsScenario;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** The last items fetched for each scenario; each new list is sent to the event listeners. */
public class ListCache {
    /**
     * Weak keys let an entry go once its scenario is no longer held anywhere else.
     */
    private static final Map<ONewsScenario, List<NewsRecord>> lists = new WeakHashMap<>();

    public static void put(ONewsScenario scenario, List<NewsRecord> items) {
        synchronized (lists) {
            lists.put(scenario, items);
        }
        new ScenarioListEvent(scenario, items).send();
    }
}
