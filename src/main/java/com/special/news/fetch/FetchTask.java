/*
 * Loads news pages on an AsyncTask worker thread for each PageLoader given, collecting one
 * PageState per loader into a FetchReport that also records total elapsed time. fetchAll picks a
 * path from each loader's isComplete and isCancelled flags: fetchWithCache, fetchFromKeywords, or
 * a local-store lookup that falls back to fetchAndStore. The three network paths return a pending
 * state when offline. Otherwise they query NewsRepository, and some then write results to
 * NewsDataManager and ListCache. Debug output throughout is gated by DebugLog.enabled.
 */
package com.special.news.fetch;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.special.utils.DebugLog;
import com.special.news.Strings;
import com.special.news.flags.AppConfig;
import com.special.news.event.ListCache;
import com.special.news.model.NewsRecord;
import com.special.news.model.NewsResponse;
import com.special.news.network.NewsRepository;
import com.special.news.page.FetchReport;
import com.special.news.page.PageLoader;
import com.special.news.page.PageState;
import com.special.news.storage.NewsDataManager;
import com.special.assistant.util.network.NetworkUtils2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The FetchReport returned from doInBackground is what AsyncTask hands back to the UI thread when
 * the task completes.
 */
public class FetchTask extends AsyncTask<PageLoader, Void, FetchReport> {

    public FetchTask() {
        if (DebugLog.enabled) {
            Log.v(Strings.decode(""), Strings.decode("") + hashCode() + Strings.decode(""));
        }
    }

    @Override
    protected FetchReport doInBackground(PageLoader... loaders) {
        // Runs on the worker thread, so every store and network call reached from here stays off
        // the main thread.
        return fetchAll(loaders);
    }

    /**
     * Each branch adds exactly one state, so the report holds one entry per loader in argument
     * order.
     */
    protected FetchReport fetchAll(PageLoader... loaders) {
        long begin = System.currentTimeMillis();
        FetchReport report = new FetchReport();
        for (PageLoader loader : loaders) {
            // A loader that is both complete and cancelled takes the fetchWithCache path, because
            // isComplete is tested first.
            if (loader.isComplete()) {
                PageState state = fetchWithCache(loader);
                report.add(state);
                logResult(state);
            } else if (loader.isCancelled()) {
                PageState state = fetchFromKeywords(loader);
                report.add(state);
                logResult(state);
            } else {
                if (DebugLog.enabled) {
                    Log.v(Strings.decode(""), Strings.decode("") + hashCode() + Strings.decode(""));
                }
                NewsDataManager dataManager = NewsDataManager.getInstance();
                // Only the first item is used as the query argument, so this branch expects a
                // non-empty item list; the network paths check for one instead.
                List<NewsRecord> records = dataManager.queryByArg(loader.getScenario(), loader.getItems().get(0));
                if (DebugLog.enabled) {
                    Log.v(Strings.decode(""), Strings.decode("") + hashCode() + Strings.decode(""));
                }
                // Serve the stored records when they are usable, otherwise fetch from the network
                if (records.size() > 0 && !TextUtils.isEmpty(records.get(0).getRef())) {
                    // Stored records are wrapped in a new NewsResponse with level 0 so the caller
                    // gets the same shape as a network page. Only the first record's ref is
                    // checked: [r1 with ref, r2 without] is served from the store, while an empty
                    // result or an empty first ref goes to the network.
                    NewsResponse response = new NewsResponse();
                    response.getRecord().setLevel(0);
                    response.setItems(records);

                    PageState state = new PageState();
                    state.setScenario(loader.getScenario());
                    // This path assigns the page field directly and sets the scenario; the network
                    // paths call setPage and leave the scenario unset.
                    state.page = response;

                    report.add(state);
                    logResult(state);
                } else {
                    PageState state = fetchAndStore(loader);
                    report.add(state);
                    logResult(state);
                }
            }
        }

        if (DebugLog.enabled) {
            Log.v(Strings.decode(""), Strings.decode("") + hashCode() + Strings.decode("")
                    + (System.currentTimeMillis() - begin) + Strings.decode(""));
        }

        if (DebugLog.enabled) {
            Log.v(Strings.decode(""), Strings.decode("") + hashCode() + Strings.decode(""));
        }

        logReport(report);

        if (DebugLog.enabled) {
            Log.v(Strings.decode(""), Strings.decode("") + hashCode() + Strings.decode("")
                    + (System.currentTimeMillis() - begin) + Strings.decode(""));
        }
        // The stored time covers every loader plus the logging above, not a single fetch.
        report.setElapsed(System.currentTimeMillis() - begin);

        return report;
    }

    /**
     * When offline, returns a pending state before any timing or store access. With a null or
     * empty item list no request is made, and the returned state carries a null page.
     */
    public PageState fetchAndStore(PageLoader loader) {
        if (DebugLog.enabled) {
            Log.v(Strings.decode(""), Strings.decode("") + hashCode() + Strings.decode(""));
        }

        if (!NetworkUtils2.isNetworkConnected(AppConfig.getContext())) {
            return new PageState().markPending();
        }

        long now = System.currentTimeMillis();

        NewsResponse page = null;
        List<String> items = loader.getItems();
        if (items != null && !items.isEmpty()) {
            page = NewsRepository.getInstance().fetchPage(loader, false);

            // A first load saves the page asynchronously; later loads update existing rows in a
            // batch.
            if (loader.isFirstLoad()) {
                NewsDataManager.getInstance().saveAsync(page);
            } else {
                NewsDataManager.getInstance().updateBatch(page);
            }

            // The fetched items are also placed in ListCache under the loader's scenario.
            ListCache.put(loader.getScenario(), page.getItems());
        }

        if (DebugLog.enabled) {
            DebugLog.log(page != null ? page.toString() : "");
        }

        PageState state = new PageState();
        state.setPage(page);

        recordElapsed(System.currentTimeMillis() - now);

        if (DebugLog.enabled) {
            Log.v(Strings.decode(""), Strings.decode("") + hashCode() + Strings.decode(""));
        }

        return state;
    }

    /**
     * All items are joined into one query string sent with the scenario. Unlike the other two
     * network paths, the result is neither stored nor put in ListCache.
     */
    private PageState fetchFromKeywords(PageLoader loader) {
        if (DebugLog.enabled) {
            Log.v(Strings.decode(""), Strings.decode("") + hashCode() + Strings.decode(""));
        }

        if (!NetworkUtils2.isNetworkConnected(AppConfig.getContext())) {
            return new PageState().markPending();
        }

        long now = System.currentTimeMillis();

        NewsResponse page = null;
        List<String> items = loader.getItems();
        if (items != null && !items.isEmpty()) {
            page = NewsRepository.getInstance().fetchByQuery(TextUtils.join(Strings.decode(""), items),
                    loader.getScenario());
        }

        if (DebugLog.enabled) {
            DebugLog.log(page != null ? page.toString() : "");
        }

        PageState state = new PageState();
        state.setPage(page);

        recordElapsed(System.currentTimeMillis() - now);

        if (DebugLog.enabled) {
            Log.v(Strings.decode(""), Strings.decode("") + hashCode() + Strings.decode(""));
        }

        return state;
    }

    public PageState fetchWithCache(PageLoader loader) {
        if (DebugLog.enabled) {
            Log.v(Strings.decode(""), Strings.decode("") + hashCode() + Strings.decode(""));
        }

        if (!NetworkUtils2.isNetworkConnected(AppConfig.getContext())) {
            return new PageState().markPending();
        }

        long now = System.currentTimeMillis();

        // Stored articles, limited by getTotalPages, are added to the loader before the network
        // check on items, so this happens even when no query is sent.
        loader.addArticles(NewsDataManager.getInstance().queryLimit(
                loader.getScenario(), loader.getTotalPages()));

        NewsResponse page = null;
        List<String> items = loader.getItems();
        if (items != null && !items.isEmpty()) {
            page = NewsRepository.getInstance().fetchByQuery(TextUtils.join(Strings.decode(""), items),
                    loader.getScenario());

            // The page is written to the store and ListCache and its articles processed only while
            // the loader is not yet loaded; otherwise the page is just returned.
            if (!loader.isLoaded()) {
                NewsDataManager.getInstance().updateBatch(page);
                ListCache.put(loader.getScenario(), page.getItems());
                processArticles(page);
            }
        }

        if (DebugLog.enabled) {
            DebugLog.log(page != null ? page.toString() : "");
        }

        PageState state = new PageState();
        state.setPage(page);

        recordElapsed(System.currentTimeMillis() - now);

        if (DebugLog.enabled) {
            Log.v(Strings.decode(""), Strings.decode("") + hashCode() + Strings.decode(""));
        }

        return state;
    }

    private void recordElapsed(long elapsed) {
    }

    protected void logResult(PageState state) {
        if (DebugLog.enabled) {
            DebugLog.log(Strings.decode("") + state);
        }
    }

    protected void logReport(FetchReport report) {
        if (DebugLog.enabled) {
            DebugLog.log(Strings.decode(""));
        }
    }

    /**
     * A null response or an empty item list returns early; otherwise each record's picture JSON,
     * source JSON, ref and title are passed on one record at a time.
     */
    private void processArticles(NewsResponse response) {
        if (response == null) {
            return;
        }
        List<NewsRecord> entries = response.getItems();
        if (entries == null || entries.isEmpty()) {
            return;
        }
        for (NewsRecord record : entries) {
            String pictures = record.getPicsJson();
            String sources = record.getSourcesJson();
            String detail = record.getRef();
            String title = record.getTitle();
            cacheImages(pictures, sources, detail, title);
        }
    }

    /**
     * The ref is logged when non-empty, from pictures only the first element, and from sources
     * every element. Malformed JSON in one field is printed and skipped without stopping the other
     * fields. Example: pictures ["a","b"] and sources ["c","d"] give logDownload calls for the
     * ref, a, c and d.
     */
    private void cacheImages(String pictures, String sources, String detail, String title) {
        if (!TextUtils.isEmpty(detail)) {
            logDownload(detail, title);
        }
        if (!TextUtils.isEmpty(pictures)) {
            try {
                JSONArray array = new JSONArray(pictures);
                if (array.length() > 0) {
                    // String.valueOf accepts non-string elements, so a numeric entry becomes its
                    // text form.
                    String first = String.valueOf(array.get(0));
                    logDownload(first, title);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(sources)) {
            try {
                JSONArray array = new JSONArray(sources);
                for (int index = 0; index < array.length(); index++) {
                    String url = String.valueOf(array.get(index));
                    logDownload(url, title);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (DebugLog.enabled) {
            DebugLog.warn(String.format(Strings.decode(""), title));
        }
    }

    /**
     * Only writes a debug warning formatted with the title and URL; nothing else is done with the
     * URL here.
     */
    private void logDownload(String url, String title) {
        if (DebugLog.enabled) {
            DebugLog.warn(String.format(Strings.decode(""), title, url));
        }
    }
}
