/*
 * Event holding two ints; the constructor always overwrites both -1 defaults, and the text form
 * appends both as strings after the timing text.
 */
package com.special.news.event;

import com.special.news.Strings;

public class IntPairEvent extends TimedEvent {
    private int first = -1;
    private int second = -1;

    public IntPairEvent(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return String.format(Strings.decode(""), super.toString(), String.valueOf(first), String.valueOf(second));
    }
}
