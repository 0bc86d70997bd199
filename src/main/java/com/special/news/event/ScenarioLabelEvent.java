/*
 * Event carrying a scenario together with a text and a label, all set once in the constructor and
 * exposed through getters.
 */
package com.special.news.event;

import com.special.news.Strings;
import com.special.news.model.ONewsScenario;

/**
 * 有关场景的事件
 */
public class ScenarioLabelEvent  extends TimedEvent {

	private String text;
	private ONewsScenario scenario;
	private String label;

	public ScenarioLabelEvent(ONewsScenario scenario, String text, String label) {
		this.scenario = scenario;
		this.text = text;
		this.label = label;
	}
	
	public String getText() {
		return text;
	}
	public ONewsScenario getScenario() {
		return scenario;
	}
	public String getLabel() {
		return label;
	}
	@Override
	public String toString() {
		// The argument order is timing text, text, label, then scenario id; a null scenario throws
		// NullPointerException here.
		return String.format(Strings.decode(""), super.toString(),
				text, label, scenario.formatId());
	}
	
	
	
}
