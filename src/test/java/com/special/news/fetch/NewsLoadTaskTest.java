/*
 * Runs NewsLoadTask.doInBackground directly on the test thread against a local NewsServer. Each
 * test passes one or more load requests and inspects the results in the returned report. The
 * server is started before each test, and AppConfig is pointed at it, so each test can count the
 * requests it made; the server is stopped after each test.
 */
package com.special.news.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.special.news.flags.AppConfig;
import com.special.news.model.ONewsScenario;
import com.special.news.page.BaseScenario;
import com.special.news.page.FetchReport;
import com.special.news.page.PageMerger;
import com.special.news.page.PageState;

import news.server.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsLoadTaskTest {
    private final ONewsScenario scenario = ONewsScenario.createFromCode((byte) 0);
    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0);
        AppConfig.setServerUrl(server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Asserts one result per load request, then returns the first result as a PageState; a load
     * whose result is another type would fail at the cast.
     */
    private PageState load(BaseScenario... loads) {
        FetchReport report = new NewsLoadTask().doInBackground(loads);
        assertEquals(loads.length, report.getResults().size());
        return (PageState) report.getResults().get(0);
    }

    @Test
    public void aFeedLoadFetchesTheScenarioFeedAndAKeywordLoadSearches() {
        PageState page = load(new ScenarioState(scenario).initDefault(),
                new ScenarioRequest(scenario).configure("keyword", (byte) 0));

        assertEquals(2, server.getRequests().size());
        // The feed load and the keyword load are sent in the order given: first a list request,
        // then a search request.
        assertTrue(server.getRequests().get(0).startsWith("/news/list?"));
        assertTrue(server.getRequests().get(1).startsWith("/news/search?"));
        // The feed's code stands under a hidden name, so the page holds the response as a failed, not an empty, one.
        assertTrue(page.page != null && !page.isEmptyResult());
        // The page holds a response, but it is neither empty nor ready, because that response did
        // not count as a success.
        assertFalse(page.isReady());
    }

    @Test
    public void withoutANetworkTheLoadIsPending() {
        ConnectivityManager manager = (ConnectivityManager)
                AppConfig.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the load does not reach the server at all.
        shadowOf(manager).setActiveNetworkInfo(null);

        PageState page = load(new ScenarioState(scenario).initDefault());

        // The page is left in state 3, which isReady accepts, and the empty request list shows
        // nothing was sent.
        assertEquals(3, page.state);
        assertTrue(page.isReady());
        assertTrue(server.getRequests().isEmpty());
    }

    @Test
    public void aTopicLoadIsNotTakenForAFeedLoad() {
        // A feed load would set the stored summary on the request; the topic load sends what it has.
        PageState page = load(new ScenarioLoader() {});

        assertTrue(page.page != null && page.page.getItems().isEmpty());
    }

    @Test
    public void aCounterLoadReadsOnlyTheCache() {
        FetchReport report = new NewsLoadTask().doInBackground(new ScenarioCounter(scenario));

        PageMerger page = (PageMerger) report.getResults().get(0);
        // A counter load returns a PageMerger built from the cache alone: its count is 0 and no
        // request was sent.
        assertEquals(0, page.getCount());
        assertTrue(page.isFromCache());
        assertTrue(server.getRequests().isEmpty());
    }
}
