/*
 * Event pairing a scenario with a list of news records; the list reference is stored exactly as
 * passed in.
 */
package com.special.news.event;

import com.special.news.Strings;
import com.special.news.model.NewsRecord;
import com.special.news.model.ONewsScenario;

import java.util.List;

/**
 * 有关场景的事件
 */
public class ScenarioListEvent  extends TimedEvent {

	private ONewsScenario scenario;
	private List<NewsRecord> models;
	
	
	public ScenarioListEvent(ONewsScenario scenario, List<NewsRecord> models) {
		super();
		this.scenario = scenario;
		this.models = models;
	}

	public ONewsScenario getScenario() {
		return scenario;
	}
	public List<NewsRecord> getModels() {
		return models;
	}

	public String toString() {
		// Reports the list's size rather than its contents; a null scenario or null list throws
		// NullPointerException here.
		return String.format(Strings.decode(""), super.toString(),
				scenario.formatId(), String.valueOf(models.size()));
	}

}
