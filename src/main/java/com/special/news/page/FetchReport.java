/*
 * Collects pages as a load runs. addResult ignores its scenario argument, and getResults hands
 * back the live list, so later adds show in it.
 */
package com.special.news.page;

import java.util.ArrayList;
import java.util.List;

/** The pages that one run of a load task gave, in order, and the time it took. */
public class FetchReport {
    public long elapsed;
    private final List<PageBase> results = new ArrayList<>();

    /**
     * Adding a PageState to this PageBase list requires PageState to extend PageBase.
     */
    public void add(PageState state) {
        results.add(state);
    }

    public void addResult(BaseScenario scenario, PageBase page) {
        results.add(page);
    }

    public List<PageBase> getResults() {
        return results;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }
}
