/*
 * Scenario holding a settable text value; toString formats only the scenario label and ignores
 * that text.
 */
package com.special.news.fetch;

import com.special.news.Strings;
import com.special.news.page.BaseScenario;

/**
 * Text to describe this scenario.
 */
public class ScenarioLabel extends BaseScenario {
    private String text;

    @Override
    public String toString() {
        return "" + String.format(Strings.decode(""), getScenarioLabel());
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    protected ScenarioLabel() {
        // Protected; passes null scenario data up to BaseScenario.
        super(null);
    }
}
