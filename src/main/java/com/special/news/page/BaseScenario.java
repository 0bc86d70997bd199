/*
 * Wraps an ONewsScenario with two flags for a load. marked is read back through isPrepend.
 * available turns true once refreshState runs and never goes back to false.
 */
package com.special.news.page;

import com.special.news.model.ONewsScenario;

/** What a load asks for: a scenario, and how its results are stored. */
public class BaseScenario {
    protected ONewsScenario scenario;
    private boolean marked;
    private boolean available;

    public BaseScenario(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    public String getScenarioLabel() {
        // String.valueOf gives "null" rather than throwing when no scenario was passed.
        return String.valueOf(scenario);
    }

    /** A marked load (the alternate request) puts its items before those stored. */
    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public boolean isPrepend() {
        return marked;
    }

    /** Whether the results are stored in the background rather than on the load's own thread. */
    public boolean shouldPersist() {
        // Always false here; a subclass can override it.
        return false;
    }

    /** Called when a fetch has brought the scenario's state up to date. */
    public void refreshState() {
        available = true;
    }

    public boolean isAvailable() {
        return available;
    }
}
