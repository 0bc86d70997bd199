/*
 * Immutable record of one scene. Its fields and constructor are package-private, so only the index
 * package builds and reads it.
 */
package com.special.assistant.index;

/** A scene the assistant may point to: its priority, name, address and app package. */
public class ExtendedEntry {
    final int priority;
    final String name;
    final String url;
    final String packageName;

    ExtendedEntry(int priority, String name, String url, String packageName) {
        this.priority = priority;
        this.name = name;
        this.url = url;
        this.packageName = packageName;
    }
}
