/*
 * Carries one load's items along with the scenario, the feed's CacheRecord header, the time taken
 * and a public cover URL; only the item list can be read back here.
 */
package com.special.news.page;

import com.special.news.model.NewsRecord;
import com.special.news.model.CacheRecord;
import com.special.news.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;

/** A page of news items that a load gives, with its scenario, header and time taken. */
public class PageBase {
    public String coverUrl;
    /**
     * Starts empty, but setRecords accepts null, which is why getCount checks for null and returns
     * 0.
     */
    private List<NewsRecord> records = new ArrayList<>();
    private ONewsScenario scenario;
    private CacheRecord record;
    private long elapsed;

    public List<NewsRecord> getRecords() {
        return records;
    }

    public void setRecords(List<NewsRecord> records) {
        this.records = records;
    }

    public void setItems(List<NewsRecord> items) {
        setRecords(items);
    }

    public int getCount() {
        return records == null ? 0 : records.size();
    }

    public void setScenario(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public void setRecord(CacheRecord record) {
        this.record = record;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }
}
