/*
 * Pairs a public label with a millisecond value set through the chainable setMillis; toString
 * formats only the millisecond value, not the label.
 */
package com.special.news.flags;

import com.special.news.Strings;

public class Timestamp {
    public String label;
    long millis = 0;


    public Timestamp(String label) {
        this.label = label;
    }

    public Timestamp setMillis(long millis) {
        this.millis = millis;
        return this;
    }

    @Override
    public String toString() {
        return String.format(Strings.decode("FAc="), millis);
    }
}
