/*
 * Scenario that records a display position and an offset, both starting at sentinel values, and
 * prints them for debugging.
 */
package com.special.news.fetch;

import com.special.news.Strings;
import com.special.news.page.BaseScenario;
import com.special.news.model.ONewsScenario;

public class ScenarioCounter extends BaseScenario {
    int offset;
    /**
     * -1 means no position has been set.
     */
    int position;

    /**
     * Return the display index;
     */
    public int getPosition() {
        return position;
    }

    /**
     * Returns this so calls can be chained.
     */
    public ScenarioCounter setPosition(int position) {
        this.position = position;
        return this;
    }

    public ScenarioCounter(ONewsScenario data) {
        super(data);
        position = -1;
        offset = Integer.MIN_VALUE;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder().append(String.format(Strings.decode(""), getScenarioLabel()));
        sb.append(Strings.decode("")).append(offset).append("\n");
        // An unset position of -1 prints a decoded placeholder instead of the number; offset has
        // no such check and prints Integer.MIN_VALUE until changed.
        sb.append(Strings.decode("")).append(position == -1 ? Strings.decode("") : position).append("\n");
        return sb.toString();
    }
}
