/*
 * ScenarioState variant whose two init paths also fill the request with the app's query mode and a
 * stored keyword. Each init override delegates to its apply method, which first lets ScenarioState
 * build a fresh request and then layers the keyword settings on it.
 */
package com.special.news.fetch;

import com.special.utils.DebugLog;
import com.special.news.Strings;
import com.special.news.flags.AppConfig;
import com.special.news.network.NewsRequest;

/**
 * Scenario data loader.
 */
public class ScenarioLoader extends ScenarioState {
    String keyword;

    @Override
    public ScenarioState initDefault() {
        return applyDefault();
    }

    @Override
    public ScenarioState initAlternate() {
        return applyAlternate();
    }

    @Override
    public NewsRequest getRequest() {
        DebugLog.debug(Strings.decode("") + super.request);
        return super.getRequest();
    }

    public ScenarioLoader applyAlternate() {
        // Must come first: it replaces request with a new object, and calling super rather than
        // initAlternate avoids recursing back into this class's override.
        super.initAlternate();
        this.request.query(AppConfig.instance.getQueryMode());
        this.request.setKeyword(this.keyword);
        this.request.setMode(this.scenario.modeFor(AppConfig.DEFAULT_MODE));
        this.request.setFormatId(this.scenario.formatId());
        return this;
    }

    public ScenarioLoader applyDefault() {
        super.initDefault();
        this.request.query(AppConfig.instance.getQueryMode());
        this.request.setKeyword(this.keyword);
        this.request.setMode(this.scenario.modeFor(AppConfig.DEFAULT_MODE));
        this.request.setFormatId(this.scenario.formatId());
        return this;
    }

    protected ScenarioLoader() {
        super(null);
    }
}
