/*
 * Carries a news request, a detail string and a text value for one scenario, and turns them into a
 * multi-line debug dump in toString.
 */
package com.special.news.fetch;

import com.special.utils.DebugLog;
import com.special.news.Strings;
import com.special.news.page.BaseScenario;
import com.special.news.network.NewsRequest;

public class NewsTextReport extends BaseScenario {
    public static final String HEADER_TEXT = Strings.decode("");
    NewsRequest request;
    String detail;
    public boolean enabled;
    private String text;

    /**
     * Return the text of news.
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * To set value to the request.
     */
    public void setRequestValue(String value) {
        // Forwards straight to request; this class never assigns that field, so it must be set
        // elsewhere in the package first or this throws NullPointerException.
        this.request.setValue(value);
    }

    @Override
    public String toString() {
        // A null request is printed as an empty description rather than failing.
        StringBuilder buffer = new StringBuilder().append(Strings.decode("")).append(this.scenario).append("\n").append(Strings.decode("")).append("\n").append(DebugLog.prettyPrint(null, this.request != null ? this.request.describe() : "", Strings.decode(""), 2)).append("\n").append(Strings.decode("")).append(this.detail).append("\n");
        return buffer.toString();
    }

    public NewsRequest getRequest() {
        return this.request;
    }

    protected NewsTextReport() {
        super(null);
    }
}
