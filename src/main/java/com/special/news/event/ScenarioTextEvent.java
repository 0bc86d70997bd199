/*
 * Event attaching a text to a scenario, both fixed at construction and exposed through getters.
 */
package com.special.news.event;

import com.special.news.Strings;
import com.special.news.model.ONewsScenario;

/**
 * 附加文本事件
 */

public class ScenarioTextEvent extends TimedEvent {
    private ONewsScenario scenario;
    private String text;

    public ScenarioTextEvent(ONewsScenario scenario, String text) {
        this.scenario = scenario;
        this.text = text;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }
    public String getText() {
        return text;
    }
    public String toString() {
        // Appends the scenario id and the text after the base timing text; a null scenario throws
        // NullPointerException here.
        return String.format(Strings.decode(""), super.toString(),
                scenario.formatId(), text);
    }

}
