/*
 * A single-instance enum around a HashMap, which has no locking of its own; clear empties the map
 * for the next visit.
 */
package com.special.common.holder;

import java.util.HashMap;
import java.util.Map;

/** The page data that one visit of the home keeps in memory; dropped when the home closes. */
public enum PageDataHolder {
    INSTANCE;

    private final Map<String, Object> data = new HashMap<>();

    public void clear() {
        data.clear();
    }
}
