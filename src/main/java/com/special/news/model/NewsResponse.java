/*
 * Turns a news response JSON string into a CacheRecord header plus a list of NewsRecord items.
 * parse hands the whole object to the record, and only when the record reports success does it
 * attach the scenario and convert each element of a named array into an item tagged with the
 * record's source as template. Scenario and the raw-keeping flags must be set before parse to take
 * effect. The item list is never cleared, so parsing twice appends a second batch.
 */
package com.special.news.model;

import android.text.TextUtils;

import com.special.news.Strings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsResponse implements ResponseParser {

    /**
     * Stays null unless set; it reaches the record only during a successful parse.
     */
    ONewsScenario scenario = null;

    CacheRecord record;
    List<NewsRecord> items;

    private boolean keepRaw = false;
    private String rawJson;

    /**
     * Besides keeping the whole string, this also stores each element's JSON on its item.
     */
    boolean fullParse = false;

    public NewsResponse() {
        this.record = new CacheRecord();
        this.items = new ArrayList<NewsRecord>();
    }

    public void setScenario(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    public void setFullParse(boolean fullParse) {
        this.fullParse = fullParse;
    }

    @Override
    public void parse(String s) {

        // Empty or null input leaves record and items untouched.
        if (TextUtils.isEmpty(s)) return;


        // The raw string is kept when either flag is on, even if the JSON later fails to parse.
        if (keepRaw || fullParse) {
            this.rawJson = s;
        }
        try {

            JSONObject raw = new JSONObject(s);

            this.record.fromJson(raw);

            if (this.record.isSuccess()) {

                this.record.setScenario(scenario);

                // An absent array gives a successful record with zero items.
                if (raw.has(Strings.decode(""))) {
                    JSONArray array = raw.getJSONArray(Strings.decode(""));

                    for (int i = 0; i < array.length(); i ++) {
                        NewsRecord item = new NewsRecord();
                        // A non-object element throws; items added before it remain in the list.
                        JSONObject element = array.getJSONObject(i);
                        item.fillFromJson(element);
                        if (fullParse) { item.setRawJson(element); }
                        item.setTemplate(this.record.getSource());
                        this.items.add(item);
                    }

                }

            }
        } catch (JSONException e) {
            // JSON errors are printed and swallowed, so callers see whatever partial state was
            // reached.
            e.printStackTrace();
        }
    }

    public CacheRecord getRecord() {
        return this.record;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder(Strings.decode(""));

        StringBuilder sb2 = new StringBuilder();
        sb2.append(Strings.decode("") + record).append("\n");

        for (NewsRecord item: this.items) {
            // One line per item, after the record line.
            sb2.append(item.describe(0)).append("\n");
        }

        return sb.append(sb2).toString();
    }

    public List<NewsRecord> getItems() {
        return items;
    }

    /**
     * Later parse calls append into the list passed here.
     */
    public void setItems(List<NewsRecord> items) {
        this.items = items;
    }

    public void setKeepRaw(boolean keepRaw) {
        this.keepRaw = keepRaw;
    }

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }
}
