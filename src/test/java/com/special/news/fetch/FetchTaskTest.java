/*
 * Runs FetchTask.fetchAll over two page loaders, one complete and one not, against a local
 * NewsServer. It checks that one result comes back per loader and that one request reaches the
 * server per loader. It also checks that listeners on the shared EventDispatcher are told the
 * results. The listener is removed and the server stopped in finally, because the dispatcher and
 * the server URL in AppConfig outlive the test.
 */
package com.special.news.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.special.news.event.EventDispatcher;
import com.special.news.event.EventListener;
import com.special.news.event.ScenarioListEvent;
import com.special.news.event.TimedEvent;
import com.special.news.flags.AppConfig;
import com.special.news.model.NewsRecord;
import com.special.news.model.ONewsScenario;
import com.special.news.page.PageLoader;

import news.server.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FetchTaskTest {
    @Test
    public void aLoaderFetchesTheDetailsOfItsItemsAndSendsThemToTheListeners() throws Exception {
        // Port 0 lets the system choose a free port; getUrl returns the real address, and
        // AppConfig then points the app at it.
        NewsServer server = NewsServer.start(0);
        AppConfig.setServerUrl(server.getUrl());
        ONewsScenario scenario = ONewsScenario.createFromCode((byte) 0);
        PageLoader first = new PageLoader(scenario);
        PageLoader complete = new PageLoader(scenario).markComplete();
        first.addArticles(Collections.singletonList(new NewsRecord().withTitle("a")));
        complete.addArticles(Collections.singletonList(new NewsRecord().withTitle("b")));
        List<TimedEvent> events = Collections.synchronizedList(new ArrayList<>());
        // Two events are expected, one per loader; the latch lets the test wait for listeners that
        // may run on another thread.
        CountDownLatch told = new CountDownLatch(2);
        EventListener listener = event -> { events.add(event); told.countDown(); };
        EventDispatcher.getInstance().addListener(listener);
        try {
            // fetchAll runs synchronously and returns one result per loader, here 2.
            assertEquals(2, new FetchTask().fetchAll(first, complete).getResults().size());

            assertEquals(2, server.getRequests().size());
            // The second request the server saw asks for item details.
            assertTrue(server.getRequests().get(1).startsWith("/news/detail?"));
            assertTrue(told.await(5, TimeUnit.SECONDS));
            // The first event is a ScenarioListEvent carrying the very same scenario instance the
            // loaders were built with.
            assertSame(scenario, ((ScenarioListEvent) events.get(0)).getScenario());
        } finally {
            EventDispatcher.getInstance().removeListener(listener);
            server.stop();
        }
    }
}
