/*
 * Collects the parsed assistant rules in two stores: greetings grouped into lists keyed by type,
 * and scene entries in arrival order. The getters return the live collections, so callers see
 * later additions.
 */
package com.special.assistant.index;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The assistant's rules as read: the greetings by time slot, and the scenes. */
public class EntryIndex {
    private final Map<Integer, List<ResourceEntry>> entriesByType = new HashMap<>();
    private final List<ExtendedEntry> sceneEntries = new ArrayList<>();

    public Map<Integer, List<ResourceEntry>> getEntriesByType() {
        return entriesByType;
    }

    public List<ResourceEntry> getEntries(int type) {
        // Returns null, not an empty list, for a type that was never added.
        return entriesByType.get(type);
    }

    public void addSimpleEntry(int type, String key, String value) {
        // A type's list is created on its first add. Duplicates are kept, in insertion order.
        List<ResourceEntry> entries = entriesByType.get(type);
        if (entries == null) {
            entries = new ArrayList<>();
            entriesByType.put(type, entries);
        }
        entries.add(new ResourceEntry(type, key, value));
    }

    public void addExtendedEntry(int priority, String name, String url, String packageName) {
        // Entries are appended as given and are not sorted by priority here.
        sceneEntries.add(new ExtendedEntry(priority, name, url, packageName));
    }

    public List<ExtendedEntry> getSceneEntries() {
        return sceneEntries;
    }
}
