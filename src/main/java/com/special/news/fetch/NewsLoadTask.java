/*
 * Runs a background load over a batch of scenario parameters, picking a loader for each one by its
 * runtime type and collecting every result into a FetchReport. loadItem and loadSection read only
 * from the NewsDataManager store. buildFeed, buildKeywordFeed, buildTopic and loadEntry first
 * check connectivity, then fetch through NewsRepository, and some of them write the response back
 * to the store. Each result is added to the report and then passed to onItemProgress. After all
 * params are handled, the report gets its total elapsed time and is passed to finishReport.
 */
package com.special.news.fetch;

import android.util.Log;

import com.special.utils.DebugLog;
import com.special.concurrent.task.BackgroundTask;
import com.special.news.Strings;
import com.special.news.flags.AppConfig;
import com.special.news.model.NewsRecord;
import com.special.news.model.CacheRecord;
import com.special.news.model.NewsResponse;
import com.special.news.network.NewsRepository;
import com.special.news.page.BaseScenario;
import com.special.news.page.FetchReport;
import com.special.news.page.PageBase;
import com.special.news.page.PageMerger;
import com.special.news.page.PageState;
import com.special.news.storage.NewsDataManager;
import com.special.assistant.util.network.NetworkUtils2;

import java.util.List;

/**
 * Subclasses can override onItemProgress and finishReport to react to each item and to the
 * finished report; here both only write debug logs.
 */
public class NewsLoadTask extends BackgroundTask<BaseScenario, Integer, FetchReport> {

    @Deprecated
    String tag = Strings.decode("");
    String          url       = null;
    String          referrer  = null;
    String          source    = null;

    @Override
    protected FetchReport doInBackground(BaseScenario... params) {
        FetchReport report = new FetchReport();
        // start is taken once for the whole batch, so every per-item elapsed time below counts
        // from the task's start, not the item's: if a first item takes 30 ms and a second 50 ms,
        // the second is stamped with about 80 ms.
        long start = System.currentTimeMillis();
        if (DebugLog.enabled) {
            DebugLog.log(Strings.decode("") + start);
        }

        // With an empty params array the loop is skipped and a report holding only its elapsed
        // time is returned.
        for (BaseScenario param : params) {
            // item stays null when param matches none of the branches, and that null is still
            // added to the report and passed to onItemProgress.
            PageBase item = null;
            if (param instanceof ScenarioCounter) {
                if (DebugLog.enabled) {
                    DebugLog.log(Strings.decode(""));
                }
                item = loadItem((ScenarioCounter) param);
            } else if (param instanceof ScenarioState && !(param instanceof ScenarioLoader)) {
                if (DebugLog.enabled) {
                    DebugLog.log(Strings.decode(""));
                }
                item = buildFeed((ScenarioState) param);
                recordElapsed(System.currentTimeMillis() - start);
                // Only the feed and keyword results get an elapsed stamp here; results of the
                // other branches are not stamped in this loop.
                item.setElapsed(System.currentTimeMillis() - start);
            } else if (param instanceof ScenarioRequest) {
                if (DebugLog.enabled) {
                    DebugLog.log(Strings.decode(""));
                }
                item = buildKeywordFeed((ScenarioRequest) param);
                recordElapsed(System.currentTimeMillis() - start);
                item.setElapsed(System.currentTimeMillis() - start);
            } else if (param instanceof ScenarioLabel) {
                if (DebugLog.enabled) {
                    DebugLog.log(Strings.decode(""));
                }
                item = loadSection((ScenarioLabel) param);
            } else if (param instanceof NewsTextReport) {
                if (DebugLog.enabled) {
                    DebugLog.log(Strings.decode(""));
                }
                item = loadEntry((NewsTextReport) param);
            } else if (param instanceof ScenarioLoader) {
                if (DebugLog.enabled) {
                    DebugLog.log(Strings.decode(""));
                }
                item = buildTopic((ScenarioLoader) param);
            }
            // Results are added in params order, one per param, so by the time onItemProgress runs
            // this item is already in the report.
            report.addResult(param, item);

            if (DebugLog.enabled) {
                DebugLog.log(Strings.decode("") + report.getResults().size() + Strings.decode("") + report.elapsed);
            }

            onItemProgress(param, item);
        }
        if (DebugLog.enabled) {
            long passed = (System.currentTimeMillis() - start);
            DebugLog.log(Strings.decode("") + passed + Strings.decode(""));
        }
        // Set before finishReport so an overriding hook sees the total batch time.
        report.setElapsed(System.currentTimeMillis() - start);
        finishReport(report);

        if (DebugLog.enabled) {
            long passed = (System.currentTimeMillis() - start);
            DebugLog.log(Strings.decode("") + passed + Strings.decode(""));
        }
        return report;
    }

    /**
     * Called once, after all params, with the finished report.
     */
    protected void finishReport(FetchReport rpt) {
        if (DebugLog.enabled) {
            DebugLog.log(Strings.decode(""));
        }
        if (DebugLog.enabled) {
            DebugLog.log("");
        }
    }

    /**
     * Called once per param right after its result is added; item may be null.
     */
    protected void onItemProgress(BaseScenario param, PageBase item) {
        if (DebugLog.enabled) {
            DebugLog.log(Strings.decode(""));
        }
    }

    /**
     * Builds the merged page purely from the local store: one page selected by offset and position
     * plus all records of the scenario, combined by PageMerger.merge, with no network call.
     */
    public PageMerger loadItem(ScenarioCounter param) {
        // start stays 0 unless debugging is on, so the measured time is only meaningful in the
        // debug log.
        long start = 0;
        if (DebugLog.enabled) {
            DebugLog.log(Strings.decode(""));
            DebugLog.logAt("" + param, Log.VERBOSE);
            start = System.currentTimeMillis();
        }

        NewsDataManager instance = NewsDataManager.getInstance();
        List<NewsRecord> singlePage = instance.queryPage(param.getScenario(), param.offset, param.getPosition());
        List<NewsRecord> records = instance.queryAll(param.getScenario());
        PageMerger merger = PageMerger.merge(singlePage, records);
        merger.setScenario(param.getScenario());
        if (DebugLog.enabled) {
            DebugLog.logAt("" + merger, Log.VERBOSE);
        }

        // fromCache is set from the header's expiry state only when a header exists; with no
        // header the merger keeps its default.
        CacheRecord header = instance.queryNews(param.getScenario());
        if (header != null) {
            merger.setFromCache(header.isExpired());
        }

        if (DebugLog.enabled) {
            long passed = (System.currentTimeMillis() - start);
            DebugLog.log(Strings.decode("") + passed + Strings.decode(""));
        }
        return merger;
    }

    /**
     * Produces the main feed, preferring cached records over the network. An active param with a
     * non-empty cached page returns at once; otherwise an offline device gets a pending result;
     * otherwise the cache header may fail the request or switch it to its alternate form before
     * the fetch.
     */
    public static PageState buildFeed(ScenarioState param) {
        long start = 0;
        if (DebugLog.enabled) {
            start = System.currentTimeMillis();
        }

        PageState stateItem = new PageState();
        stateItem.setScenario(param.getScenario());
        if (param.isActive()) {
            if (DebugLog.enabled) {
                DebugLog.log(Strings.decode(""));
            }
            if (DebugLog.enabled) {
                DebugLog.logAt("" + param, Log.VERBOSE);
            }
            NewsDataManager instance = NewsDataManager.getInstance();
            List<NewsRecord> cached = instance.queryPage(param.getScenario(), param.priority, param.index);
            // An empty cached page falls through to the network path instead of returning an empty
            // feed.
            if (!cached.isEmpty()) {
                stateItem.setItems(cached);
                if (DebugLog.enabled) {
                    DebugLog.logAt(Strings.decode("") + cached.size(), Log.VERBOSE);
                }
                if (DebugLog.enabled) {
                    long passed = (System.currentTimeMillis() - start);
                    DebugLog.log(Strings.decode("") + passed + Strings.decode(""));
                }
                return stateItem;
            } else {
                if (DebugLog.enabled) {
                    DebugLog.log(Strings.decode(""));
                }
            }
        }

        boolean connected = NetworkUtils2.isNetworkConnected(AppConfig.getContext());
        if (DebugLog.enabled) {
            DebugLog.log(Strings.decode("") + connected);
        }
        if (!connected) {
            if (DebugLog.enabled) {
                DebugLog.log(Strings.decode(""));
            }
            // A new PageState is returned, not stateItem, so this pending result has no scenario
            // set.
            return new PageState().markPending();
        }
        NewsDataManager instance = NewsDataManager.getInstance();
        CacheRecord header = instance.queryNews(param.getScenario());

        // A default-type request whose header is still fresh is not fetched again as it stands: if
        // the param is not loaded the result is marked failed, otherwise initAlternate changes the
        // request before the fetch below.
        if (param.isDefaultType() && header != null && !header.isExpired()) {
            if (DebugLog.enabled) {
                DebugLog.log(Strings.decode(""));
            }

            if (!param.isLoaded()) {
                return new PageState().markFailed();
            }
            param.initAlternate();
        }

        // Any existing header, expired or not, passes its summary on as the request title.
        if (header != null) {
            param.setRequestTitle(header.getSummary());
        }

        if (DebugLog.enabled) {
            DebugLog.logAt("" + param, Log.VERBOSE);
        }

        NewsResponse response = fetchData(param);
        if (DebugLog.enabled) {
            long passed = (System.currentTimeMillis() - start);
            DebugLog.log(Strings.decode("") + passed + Strings.decode(""));
        }
        // For non-default types the response's page link is overwritten with a fixed value, and
        // the param's state is refreshed after the fetch.
        if (!param.isDefaultType()) {
            response.getRecord().setPageLink(Strings.decode(""));
        }

        if (!param.isDefaultType()) {
            param.refreshState();
        }

        // Saving happens only when the param is enabled; both branches call saveBatch, and any
        // exception from it is logged so the fetched page is still returned rather than failing
        // the load.
        if (param.enabled) {
            try {
                if (param.shouldPersist()) {
                    instance.saveBatch(response, param);
                    if (DebugLog.enabled) {
                        long passed = (System.currentTimeMillis() - start);
                        DebugLog.log(Strings.decode("") + passed + Strings.decode(""));
                    }
                } else {
                    instance.saveBatch(response, param);
                    if (DebugLog.enabled) {
                        long passed = (System.currentTimeMillis() - start);
                        DebugLog.log(Strings.decode("") + passed + Strings.decode(""));
                    }
                }
            } catch (Exception e) {
                DebugLog.logStackTrace(e.getStackTrace());
            }
        }

        stateItem.setPage(response);
        // The cover URL is copied from the response record onto the state so callers can read it
        // directly.
        stateItem.coverUrl = response.getRecord().getCoverUrl();
        if (DebugLog.enabled) {
            long passed = (System.currentTimeMillis() - start);
            DebugLog.log(Strings.decode("") + passed + Strings.decode(""));
        }
        if (DebugLog.enabled) {
            DebugLog.logAt("" + stateItem, Log.VERBOSE);
        }
        return stateItem;
    }

    /**
     * Network-only load for a keyword request, with no cache lookup and no persistence; offline it
     * yields a pending result without a scenario.
     */
    public static PageState buildKeywordFeed(ScenarioRequest param) {
        long start = 0;
        if (DebugLog.enabled) {
            start = System.currentTimeMillis();
        }
        PageState item = new PageState();
        item.setScenario(param.getScenario());
        boolean connected = NetworkUtils2.isNetworkConnected(AppConfig.getContext());
        if (DebugLog.enabled) {
            DebugLog.log(Strings.decode("") + connected);
        }
        if (!connected) {
            if (DebugLog.enabled) {
                DebugLog.log(Strings.decode(""));
            }
            return new PageState().markPending();
        }
        // Both the whole response and its record are stored on the result.
        NewsResponse response = resolveRequest(param);
        item.setPage(response);
        item.setRecord(response.getRecord());

        if (DebugLog.enabled) {
            DebugLog.logAt("" + item, Log.VERBOSE);
        }

        if (DebugLog.enabled) {
            long passed = (System.currentTimeMillis() - start);
            DebugLog.log(Strings.decode("") + passed + Strings.decode(""));
        }
        return item;
    }

    /**
     * Same flow as buildKeywordFeed, but the fetch goes through resolveLoader, which always sets
     * the repository flag to true.
     */
    public static PageState buildTopic(ScenarioLoader param) {
        long start = 0;
        if (DebugLog.enabled) {
            start = System.currentTimeMillis();
        }
        PageState item = new PageState();
        item.setScenario(param.getScenario());
        boolean connected = NetworkUtils2.isNetworkConnected(AppConfig.getContext());
        if (DebugLog.enabled) {
            DebugLog.log(Strings.decode("") + connected);
        }
        if (!connected) {
            if (DebugLog.enabled) {
                DebugLog.log(Strings.decode(""));
            }
            return new PageState().markPending();
        }
        NewsResponse response = resolveLoader(param);
        item.setPage(response);
        item.setRecord(response.getRecord());

        if (DebugLog.enabled) {
            DebugLog.logAt("" + item, Log.VERBOSE);
        }

        if (DebugLog.enabled) {
            long passed = (System.currentTimeMillis() - start);
            DebugLog.log(Strings.decode("") + passed + Strings.decode(""));
        }
        return item;
    }

    /**
     * Local-only load of records matching the param's text; PageMerger.merge receives null where
     * loadItem passes the full scenario list.
     */
    public static PageMerger loadSection(ScenarioLabel param) {
        long start = 0;
        if (DebugLog.enabled) {
            start = System.currentTimeMillis();
            DebugLog.log(Strings.decode(""));
        }
        if (DebugLog.enabled) {
            DebugLog.logAt("" + param, Log.VERBOSE);
        }

        NewsDataManager instance = NewsDataManager.getInstance();
        List<NewsRecord> records = instance.queryByValue(param.getScenario(), param.getText());
        PageMerger merger = PageMerger.merge(records, null);
        merger.setScenario(param.getScenario());

        if (DebugLog.enabled) {
            DebugLog.logAt("" + merger, Log.VERBOSE);
        }

        if (DebugLog.enabled) {
            long passed = (System.currentTimeMillis() - start);
            DebugLog.log(Strings.decode("") + passed + Strings.decode(""));
        }
        return merger;
    }

    /**
     * Fetches one entry by text. Connectivity is checked before the store is read, so offline it
     * returns pending without touching the cache.
     */
    public static PageState loadEntry(NewsTextReport param) {
        long start = 0;
        if (DebugLog.enabled) {
            start = System.currentTimeMillis();
        }
        PageState item = new PageState();
        item.setScenario(param.getScenario());

        boolean connected = NetworkUtils2.isNetworkConnected(AppConfig.getContext());
        if (DebugLog.enabled) {
            DebugLog.log(Strings.decode("") + connected);
        }
        if (!connected) {
            if (DebugLog.enabled) {
                DebugLog.log(Strings.decode(""));
            }
            return new PageState().markPending();
        }

        NewsDataManager instance = NewsDataManager.getInstance();
        List<NewsRecord> cached = instance.queryByValue(param.getScenario(), param.getText());
        // The first cached match's badge becomes the request value; with a null or empty result a
        // fixed default is used instead, so the request always gets a value.
        if (cached != null && !cached.isEmpty()) {
            param.setRequestValue(cached.get(0).getBadge());
        } else {
            param.setRequestValue(Strings.decode(""));
        }

        NewsResponse response = resolveSource(param);

        // When enabled, stored records for the text are replaced by the response, asynchronously
        // if the param asks to persist and synchronously otherwise.
        if (param.enabled) {
            if (param.shouldPersist()) {
                instance.replaceBatchAsync(response, param.getText());
            } else {
                instance.replaceBatch(response, param.getText());
            }
        }

        item.setPage(response);

        if (DebugLog.enabled) {
            DebugLog.logAt("" + item, Log.VERBOSE);
        }

        if (DebugLog.enabled) {
            long passed = (System.currentTimeMillis() - start);
            DebugLog.log(Strings.decode("") + passed + Strings.decode(""));
        }
        return item;
    }

    /**
     * Same repository call as resolveRequest, keyed by scenario and request with no flag.
     */
    private static NewsResponse resolveSource(NewsTextReport param) {
        NewsRepository repository = NewsRepository.getInstance();
        return repository.fetchNews(param.getScenario(), param.getRequest());
    }

    /**
     * Passes the param's own pending flag to the repository, unlike resolveLoader, which always
     * passes true.
     */
    public static NewsResponse fetchData(ScenarioState param) {
        NewsRepository repository = NewsRepository.getInstance();
        return repository.fetchNewsWithFlag(param.getScenario(), param.getRequest(), param.isPending());
    }

    public static NewsResponse resolveRequest(ScenarioRequest param) {
        NewsRepository repository = NewsRepository.getInstance();
        return repository.fetchNews(param.getScenario(), param.getRequest());
    }

    public static NewsResponse resolveLoader(ScenarioLoader param) {
        NewsRepository repository = NewsRepository.getInstance();
        return repository.fetchNewsWithFlag(param.getScenario(), param.getRequest(), true);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    private void recordElapsed(long l) {
    }

}
