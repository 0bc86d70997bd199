/*
 * Holds paging state for one scenario. It keeps the titles gathered from added articles, a
 * more-available flag with its tag, and an integer state where 3 means complete and 2 means
 * cancelled. NewsRepository.fetchPage reads these to build the next query and to decide whether to
 * send the tag.
 */
package com.special.news.page;

import com.special.news.Strings;
import com.special.news.model.NewsRecord;
import com.special.news.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;

public class PageLoader extends BaseScenario {
    private int totalPages;
    private List<String> items = new ArrayList<>();
    private boolean loaded = false;
    private int state = 0;

    boolean moreAvailable = false;
    /**
     * Returned by getTag and sent by fetchPage only when moreAvailable is true.
     */
    String tag = Strings.decode("");


    public PageLoader(ONewsScenario scenario) {
        super(scenario);
    }


    public List<String> getItems() {
        return items;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public PageLoader markComplete() {
        state = 3;
        return this;
    }

    public boolean isCancelled() {
        return 2 == state;
    }

    public boolean isComplete() {
        return 3 == state;
    }

    public boolean hasMore() {
        return moreAvailable;
    }

    public int getTotalPages() {
        return totalPages;
    }


    /**
     * Stores each record's title in list order, not an id; duplicates are kept, so repeated titles
     * repeat in the joined query.
     */
    public void addArticles(List<NewsRecord> results) {
        for (NewsRecord topic : results) {
            addItem(topic.getTitle());
        }
    }

    private void addItem(String id) {
        items.add(id);
    }

    public String getTag(){
        return tag;
    }

    /**
     * Always the negation of isLoaded.
     */
    public boolean isFirstLoad() {
        return !loaded;
    }
}
