/*
 * Fetches news pages, configuration and a token over HTTP through a lazily created singleton. Each
 * fetch builds a NewsRequest and turns its URL into an HttpResponse via DigestCache.digestRequest.
 * It hands the body to a parser or response object only on HTTP 200; the page, config and token
 * paths pass null otherwise. performFetch is the general path, with FetchCallback hooks around the
 * request. The query, page, config and token fetches call DigestCache directly, and the query and
 * page fetches start a Tracker first.
 */
package com.special.news.network;

import android.text.TextUtils;
import android.util.Log;

import com.special.utils.DebugLog;
import com.special.news.api.FetchCallback;
import com.special.news.Strings;
import com.special.news.flags.AppConfig;
import com.special.news.flags.Tracker;
import com.special.news.model.ConfigParser;
import com.special.news.model.NewsConfig;
import com.special.news.model.NewsResponse;
import com.special.news.model.ONewsScenario;
import com.special.news.model.ResponseParser;
import com.special.news.page.PageLoader;

import java.net.HttpURLConnection;

public class NewsRepository {
    private static NewsRepository instance = null;
    private static final String TAG = Strings.decode("");
    /**
     * Private and never assigned in this class, so it stays null and performFetch skips every
     * callback step when called from fetchNewsWithFlag.
     */
    private FetchCallback callback = null;


    private NewsRepository() {

    }


    /**
     * The second check inside the class lock makes two threads that both pass the first check
     * create only one repository.
     */
    public static NewsRepository getInstance() {
        if(null == instance){
            synchronized (NewsRepository.class) {
                if(null == instance) {
                    instance = new NewsRepository();
                }
            }
        }
        return instance;
    }






    public NewsResponse fetchNews(ONewsScenario scenario, NewsRequest request) {
        return fetchNewsWithFlag(scenario, request, false);
    }


    /**
     * The NewsResponse acts as the parser and is returned whether or not the fetch succeeded; on
     * failure its parse is never called.
     */
    public NewsResponse fetchNewsWithFlag(ONewsScenario scenario, NewsRequest request, boolean full) {
        NewsResponse page = new NewsResponse();
        page.setFullParse(full);
        page.setScenario(scenario);
        performFetch(scenario, request, page, callback);
        return page;
    }


    /**
     * Returns true only after an HTTP 200 whose body was passed to parser.parse; a non-200 code or
     * an exception returns false after onFailure. Callbacks run as onRequest, then either
     * onFailure or onResponse. Exceptions from onRequest and onResponse are printed and ignored,
     * but those thrown by onFailure or parser.parse propagate to the caller.
     */
    public static boolean performFetch(ONewsScenario scenario, NewsRequest request, ResponseParser parser, FetchCallback callback) {
        String json = null;
        boolean fetched;
        // Stays -1 if an exception occurs before getCode returns, so onFailure receives -1 in that
        // case; for a plain non-200 response httpException stays null instead.
        int httpCode = -1;
        Exception httpException = null;

        if (null != callback) {
            try {
                callback.onRequest(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try{
            if (DebugLog.DEBUG) {
                DebugLog.log(Strings.decode(""), Log.VERBOSE);
            }

            HttpResponse response = DigestCache.digestRequest(request.buildUrl());

            if (DebugLog.DEBUG) {
                DebugLog.log(Strings.decode(""), Log.VERBOSE);
            }

            httpCode = response.getCode();

            if (DebugLog.DEBUG) {
                DebugLog.log(Strings.decode("") + httpCode,
                        Log.VERBOSE);
            }

            if (httpCode == HttpURLConnection.HTTP_OK) {
                fetched = true;
                json = response.getBody();

                if (DebugLog.DEBUG) {
                    DebugLog.log(Strings.decode(""), Log.VERBOSE);
                }
            } else {
                fetched = false;
            }
        }catch (Exception e ) {
            fetched = false;
            httpException = e;
            if (DebugLog.DEBUG) {
                DebugLog.log(Strings.decode("") + e.getMessage(), Log.VERBOSE);
            }
        }

        // A 200 response with a null body still counts as fetched and reaches parse with null.
        if (!fetched) {
            if (null != callback) {
                callback.onFailure(request, httpException, httpCode);

                if (DebugLog.DEBUG) {
                    DebugLog.log(Strings.decode(""), Log.VERBOSE);
                }
            }

            return false;
        }

        if (null != callback) {
            try {
                callback.onResponse(request, json);
                if (DebugLog.DEBUG) {
                    DebugLog.log(Strings.decode(""), Log.VERBOSE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        parser.parse(json);
        return true;
    }


    public NewsResponse fetchByQuery(String query, ONewsScenario scenario) {
        return fetchByQueryWithFlag(query, scenario, false);
    }

    /**
     * Unlike fetchNewsWithFlag, the full flag here sets keepRaw rather than fullParse.
     */
    public NewsResponse fetchByQueryWithFlag(String query, ONewsScenario scenario, boolean full) {
        NewsRequest request = NewsRequest.create();
        request.putScenarioParam(scenario.formatId());
        request.putScenarioTextParam(scenario.resolveText(AppConfig.TEXT_KEY));
        request.putQueryParam(query);

        NewsResponse page = new NewsResponse();
        page.setScenario(scenario);
        page.setKeepRaw(full);

        new Tracker(Strings.decode(""))
                .start();

        boolean fetched = false;
        try {
            HttpResponse response = DigestCache.digestRequest(request.buildUrl());
            String json = null;

            // parse still runs on a non-200 status, with json null; only an exception skips it.
            if (response.getCode() == HttpURLConnection.HTTP_OK) {
                json = response.getBody();
                fetched = true;
            }
            page.parse(json);
        } catch (Exception e) {
            fetched = false;
            e.printStackTrace();
        }
        // fetched only gates the debug log; the caller gets the page whatever the outcome.
        if (fetched && DebugLog.DEBUG) {
            DebugLog.info(Strings.decode("") + request.buildUrl());
        }
        return page;
    }


    /**
     * The query is the pager's collected items joined with one separator. When hasMore is true,
     * the request is created with a tag carrying the pager's tag, and the raw body is stored on
     * the page.
     */
    public NewsResponse fetchPage(PageLoader pager, boolean full) {
        ONewsScenario scenario = pager.getScenario();
        String query = TextUtils.join(Strings.decode(""), pager.getItems());
        NewsRequest request;
        if (pager.hasMore()) {
            request = NewsRequest.createWithTag();
            request.putTagParam(pager.getTag());
        } else {
            request = NewsRequest.create();
        }
        request.putScenarioParam(scenario.formatId());
        request.putScenarioTextParam(scenario.resolveText(AppConfig.TEXT_KEY));
        request.putQueryParam(query);

        NewsResponse page = new NewsResponse();
        page.setScenario(scenario);
        page.setKeepRaw(full);

        new Tracker(Strings.decode(""))
                .start();

        String json = null;
        boolean fetched = false;
        try {
            HttpResponse response = DigestCache.digestRequest(request.buildUrl());
            if (response.getCode() == HttpURLConnection.HTTP_OK) {
                json = response.getBody();
                fetched = true;
            }
            // With hasMore true and a non-200 status, setRawJson receives null.
            page.setFullParse(pager.hasMore());
            if (pager.hasMore()) {
                page.setRawJson(json);
            }
            page.parse(json);
        } catch (Exception e) {
            fetched = false;
            e.printStackTrace();
        }
        if (fetched && DebugLog.DEBUG) {
            DebugLog.info(Strings.decode("") + request.buildUrl());
        }
        return page;
    }

    /**
     * Catching Throwable after Exception also absorbs errors, so this never throws and may return
     * a config that parsed null or was never parsed.
     */
    public NewsConfig fetchConfig() {
        NewsRequest request = NewsRequest.createConfigRequest();
        NewsConfig config = new NewsConfig();
        try {
            HttpResponse response = DigestCache.digestRequest(request.buildUrl());
            config.parse(response.getCode() == HttpURLConnection.HTTP_OK ? response.getBody() : null);
        } catch(Exception e) {
            e.printStackTrace();
        } catch(Throwable e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * On failure this returns whatever getToken yields for a parser that received null or was
     * never called.
     */
    public String fetchToken() {
        NewsRequest request = NewsRequest.createTokenRequest();
        ConfigParser parser = new ConfigParser();
        try {
            HttpResponse response = DigestCache.digestRequest(request.buildUrl());
            parser.parse(response.getCode() == HttpURLConnection.HTTP_OK ? response.getBody() : null);
        } catch(Exception e) {
            e.printStackTrace();
        } catch(Throwable e) {
            e.printStackTrace();
        }
        return parser.getToken();
    }
}
