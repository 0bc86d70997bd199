/*
 * Tracks one scenario's load state and builds the NewsRequest used to fetch it. The constructor
 * sets sentinel defaults, then initDefault or initAlternate creates a fresh request tagged with
 * the matching type, this scenario's format id and mode, a count of 10 and the current summary.
 * Getters expose the flags, and toString dumps the request and state for debugging.
 */
package com.special.news.fetch;

import com.special.utils.DebugLog;
import com.special.news.Strings;
import com.special.news.page.BaseScenario;
import com.special.news.flags.AppConfig;
import com.special.news.network.NewsRequest;
import com.special.news.model.ONewsScenario;

/**
 * Scenario data class.
 */
public class ScenarioState extends BaseScenario {
    public static final String TYPE_DEFAULT = Strings.decode("");
    public static final String TYPE_LEGACY = Strings.decode("");
    public static final String TYPE_ALTERNATE = Strings.decode("");

    /**
     * Though deprecated, type is still set by both init methods and read by isDefaultType,
     * resolveTypeLabel and toString.
     */
    @Deprecated
    private String type;
    boolean enabled;
    boolean active;
    int priority;
    int index;
    NewsRequest request;
    boolean pending;
    boolean loaded;
    String summary;

    public ScenarioState(ONewsScenario data) {
        super(data);
        this.enabled = true;
        this.active = false;
        // priority starts at Integer.MIN_VALUE and index at -1 as unset markers; request stays
        // null until an init method runs.
        this.priority = Integer.MIN_VALUE;
        this.index = -1;
        this.request = null;
        this.pending = false;
        this.loaded = false;
        // summary starts empty rather than null, so the init methods pass a non-null string to
        // setSummary.
        this.summary = "";
    }

    /**
     * Return if current request is pending.
     */
    public boolean isPending() {
        return pending;
    }

    /**
     * Return if current request has been loaded.
     */
    public boolean isLoaded() {
        return loaded;
    }

    public ScenarioState initAlternate() {
        setType(ScenarioState.TYPE_ALTERNATE);
        // Each init call replaces any earlier request, so a title set through setRequestTitle
        // before it is lost.
        this.request = NewsRequest.newScenarioRequest();
        this.request.setType(ScenarioState.TYPE_ALTERNATE);
        this.request.setFormatId(scenario.formatId());
        this.request.setCount(10);
        this.request.setSummary(summary);
        this.request.setMode(scenario.modeFor(AppConfig.DEFAULT_MODE));
        // Only the alternate path marks the scenario; otherwise it matches initDefault apart from
        // the type.
        this.setMarked(true);
        return this;
    }

    public ScenarioState initDefault() {
        setType(ScenarioState.TYPE_DEFAULT);
        this.request = NewsRequest.newScenarioRequest();
        this.request.setType(ScenarioState.TYPE_DEFAULT);
        this.request.setFormatId(scenario.formatId());
        this.request.setCount(10);
        this.request.setSummary(summary);
        this.request.setMode(scenario.modeFor(AppConfig.DEFAULT_MODE));
        return this;
    }

    /**
     * Return if request type is a default type.
     */
    public boolean isDefaultType() {
        // Calling equals on the constant means a null type, before any init, returns false.
        return ScenarioState.TYPE_DEFAULT.equals(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Return if current scenario is active.
     */
    public boolean isActive() {
        return active;
    }

    public void setRequestTitle(String title) {
        // Throws NullPointerException if no init method has created request yet.
        this.request.setTitle(title);
    }

    private String resolveTypeLabel() {
        if (ScenarioState.TYPE_ALTERNATE.equals(type)) {
            return Strings.decode("");
        } else if (ScenarioState.TYPE_DEFAULT.equals(type)) {
            return Strings.decode("");
        } else if (ScenarioState.TYPE_LEGACY.equals(type)) {
            return Strings.decode("");
        }

        // Any other type, including null, falls back to a generic label.
        return Strings.decode("");
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(Strings.decode(""));
        buffer.append(this.scenario);
        buffer.append("\n");
        buffer.append(Strings.decode(""));
        buffer.append("\n");
        // A null request prints as an empty description.
        buffer.append(DebugLog.prettyPrint(null, this.request != null ? this.request.describe() : "", Strings.decode(""), 2));
        buffer.append("\n");
        buffer.append(Strings.decode(""));
        buffer.append(type);
        buffer.append(resolveTypeLabel());
        buffer.append("\n");
        buffer.append(Strings.decode(""));
        buffer.append(summary);
        buffer.append("\n");
        buffer.append(Strings.decode(""));
        buffer.append(Strings.decode(isAvailable() ? "" : ""));
        buffer.append("\n");
        // Priority and index are only shown for an active scenario.
        if (active) {
            buffer.append(Strings.decode(""));
            buffer.append(active);
            buffer.append("\n");

            buffer.append(Strings.decode(""));
            buffer.append(priority);
            buffer.append("\n");

            buffer.append(Strings.decode(""));
            buffer.append(index);
            buffer.append("\n");
        }

        return buffer.toString();
    }

    public NewsRequest getRequest() {
        return request;
    }
}
