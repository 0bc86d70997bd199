/*
 * Event pairing a scenario with one news record, both fixed at construction and exposed through
 * getters.
 */
package com.special.news.event;

import com.special.news.Strings;
import com.special.news.model.NewsRecord;
import com.special.news.model.ONewsScenario;

public class ScenarioArticleEvent extends TimedEvent {
    private NewsRecord article;
    private ONewsScenario scenario;

    public ScenarioArticleEvent(ONewsScenario scenario, NewsRecord article) {
        this.scenario = scenario;
        this.article = article;
    }

    @Override
    public String toString() {
        // Unlike most events here, this leaves out the base timing text and shows only the
        // scenario id and article title; a null scenario or article throws NullPointerException.
        return String.format(Strings.decode(""), scenario.formatId(), article.getTitle());
    }

    public NewsRecord getArticle() {
        return article;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }
}
