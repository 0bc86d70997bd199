/*
 * Immutable greeting record built by EntryIndex.addSimpleEntry, whose key becomes the main line
 * and whose value becomes the sub line. The type is stored but has no getter.
 */
package com.special.assistant.index;

/** A greeting of a time slot: its main and its sub line. */
public class ResourceEntry {
    private final int type;
    private final String mainGreeting;
    private final String subGreeting;

    public ResourceEntry(int type, String mainGreeting, String subGreeting) {
        this.type = type;
        this.mainGreeting = mainGreeting;
        this.subGreeting = subGreeting;
    }

    public String getMainGreeting() {
        return mainGreeting;
    }

    public String getSubGreeting() {
        return subGreeting;
    }
}
