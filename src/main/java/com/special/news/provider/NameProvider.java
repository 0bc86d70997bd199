/*
 * Supplies a name string and an int bit mask through two getters.
 */
package com.special.news.provider;

/** Gives a name (a scenario's text) and a bit mask. */
public interface NameProvider {
    String getName();

    int getMask();
}
