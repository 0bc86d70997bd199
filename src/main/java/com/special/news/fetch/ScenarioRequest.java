/*
 * Scenario wrapper that builds a keyword news request on demand; request stays null until
 * configure runs.
 */
package com.special.news.fetch;

import com.special.utils.DebugLog;
import com.special.news.Strings;
import com.special.news.page.BaseScenario;
import com.special.news.flags.AppConfig;
import com.special.news.network.NewsRequest;
import com.special.news.model.ONewsScenario;

/**
 * News request for this scenario.
 */
public class ScenarioRequest extends BaseScenario {
    NewsRequest request;

    /**
     * set the detail information of the request.
     */
    public ScenarioRequest configure(String keyword, byte position) {
        // Each call discards the previous request and builds a new one with a fixed count of 10.
        request = NewsRequest.newKeywordRequest();
        // The format id comes from a scenario made by ONewsScenario.createFive(position), while
        // the mode below still comes from this scenario.
        request.setFormatId(ONewsScenario.createFive(position).formatId());
        request.setCount(10);
        request.setMode(scenario.modeFor(AppConfig.DEFAULT_MODE));
        request.setKeyword(keyword);
        return this;
    }

    public NewsRequest getRequest() {
        DebugLog.debug(Strings.decode("") + request);
        return request;
    }

    public ScenarioRequest(ONewsScenario data) {
        super(data);
        request = null;
    }
}
