/*
 * Runs NewsRepository's feed and query fetches against a local NewsServer that serves one item.
 * Each test checks the request path the server saw and what the parsed NewsResponse holds. One
 * test checks an unreachable server and one an empty URL. The server is started and AppConfig
 * pointed at it before each test, and stopped after.
 */
package com.special.news.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.special.news.flags.AppConfig;
import com.special.news.model.NewsResponse;
import com.special.news.model.ONewsScenario;

import news.server.NewsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NewsRepositoryTest {
    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0);
        // The served body holds one item whose text, "first item", the tests look for in the
        // response summary.
        server.setItems(Collections.singletonList(new JSONObject().put("", "first item")));
        AppConfig.setServerUrl(server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fetchNewsGetsTheFeedFromTheServerAndStopsAtItsHiddenNames() {
        NewsResponse response = NewsRepository.getInstance()
                .fetchNews(ONewsScenario.createFromCode((byte) 0), NewsRequest.newScenarioRequest());

        // One fetch sends exactly one request, to the list path.
        assertEquals(1, server.getRequests().size());
        assertTrue(server.getRequests().get(0).startsWith("/news/list?"));
        // The feed's body reached the parser: its fields are read under the one hidden name, which holds
        // the items, so the header's code is not found and no item is read.
        assertTrue(response.getRecord().getSummary().contains("first item"));
        // The body reached the parser, but without the header's code the record is not a success
        // and holds no items.
        assertFalse(response.getRecord().isSuccess());
        assertTrue(response.getItems().isEmpty());
    }

    @Test
    public void fetchByQueryAsksForTheDetailsOfTheItemsNamed() {
        NewsResponse response = NewsRepository.getInstance().fetchByQuery("a title", ONewsScenario.createFromCode((byte) 0));

        // The first request the server saw is a detail request.
        String request = server.getRequests().get(0);
        assertTrue(request.startsWith("/news/detail?"));
        // The parameters' names are sent; their values are not, as the charset's name is hidden.
        assertTrue(request.contains("query") && request.contains("scenario"));
        // The query value "a title" does not appear in the request, only the parameter names do.
        assertFalse(request.contains("title"));
        assertTrue(response.getRecord().getSummary().contains("first item"));
    }

    @Test
    public void aServerThatCannotBeReachedLeavesTheResponseEmpty() {
        // Stopping the server before the fetch makes the connection fail.
        server.stop();

        NewsResponse response = NewsRepository.getInstance()
                .fetchNews(ONewsScenario.createFromCode((byte) 0), NewsRequest.newScenarioRequest());

        // On a failed connection the record keeps code -1 and a null summary, and no exception
        // reaches the caller.
        assertEquals(-1, response.getRecord().getCode());
        assertEquals(null, response.getRecord().getSummary());
    }

    @Test(expected = RuntimeException.class)
    public void anEmptyUrlIsRefused() {
        // digestRequest throws a RuntimeException on an empty URL.
        DigestCache.digestRequest("");
    }
}
