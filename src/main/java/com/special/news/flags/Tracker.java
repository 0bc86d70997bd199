/*
 * start sets the stamp to the current wall-clock milliseconds and returns this, so it can be
 * chained straight after new.
 */
package com.special.news.flags;

/** A {@link Timestamp} that marks when a request starts. */
public class Tracker extends Timestamp {
    public Tracker(String label) {
        super(label);
    }

    public Tracker start() {
        setMillis(System.currentTimeMillis());
        return this;
    }
}
