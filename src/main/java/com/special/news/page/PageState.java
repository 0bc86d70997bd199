/*
 * Tracks the outcome of loading one NewsResponse through an integer state: 1 at start, 2 for an
 * empty result, 3 after markPending and 4 after markFailed. setPage copies the response's items
 * into the inherited record list. isReady and isEmptyResult combine the state with the page's
 * error flag, and describeState maps each state to a label for toString.
 */
package com.special.news.page;

import com.special.news.Strings;
import com.special.news.model.NewsResponse;

public class PageState extends PageBase {
    public NewsResponse page;
    public int state = 1;

    public PageState markPending() {
        state = 3;
        return this;
    }

    public PageState markFailed() {
        state = 4;
        return this;
    }

    public boolean isReady() {
        // True in state 3 even with no page, or for any page whose record has no error, regardless
        // of state.
        return 3 == state || (page != null && !page.getRecord().hasError());
    }

    /**
     * Has a side effect: a page with no error and no items sets state to 2, overwriting an earlier
     * 3 or 4.
     */
    public boolean isEmptyResult() {
        if (page != null) {
            if (!page.getRecord().hasError() && page.getItems().isEmpty()) {
                state = 2;
            }
        }
        return 2 == state;
    }

    public void setPage(NewsResponse page) {
        this.page = page;
        // A null page leaves the previously set records in place.
        if (null != page) {
            setRecords(page.getItems());
        }
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(Strings.decode(""))
                .append(Strings.decode("") + describeState())
                .append("\n");
        builder.append(Strings.decode(""))
                .append(Strings.decode(page != null
                        ? ""
                        : ""))
                .append("\n");
        builder.append(Strings.decode("") + getCount())
                .append("\n");
        return builder.toString();
    }


    private String describeState() {
        switch (state) {
            case 1 : return Strings.decode("");
            case 2 : return Strings.decode("");
            case 3 : return Strings.decode("");
            case 4 : return Strings.decode("");
            default: return Strings.decode("");
        }
    }

    /**
     * Only states 1 through 4 are valid; state is a public field and can be set to any other
     * value.
     */
    public boolean isValidState() {
        if (1 == state) return true;
        else if (2 == state) return true;
        else if (3 == state) return true;
        else return 4 == state;
    }
}
