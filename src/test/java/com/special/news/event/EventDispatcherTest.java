/*
 * Checks that EventDispatcher, a process-wide singleton, delivers a sent event to each registered
 * listener exactly once. Listeners are told in reverse order of their first addition, and removed
 * ones are left out.
 */
package com.special.news.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.special.news.model.ONewsScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {
    @Test
    public void aSentEventReachesEachListenerOnceTheLastAddedFirst() throws Exception {
        List<String> told = Collections.synchronizedList(new ArrayList<>());
        // The latch expects two deliveries; a second delivery to first, or any delivery to
        // removed, would show up in told.
        CountDownLatch latch = new CountDownLatch(2);
        EventListener first = event -> { told.add("first"); latch.countDown(); };
        EventListener second = event -> { told.add("second"); latch.countDown(); };
        EventListener removed = event -> told.add("removed");
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        dispatcher.addListener(first);
        dispatcher.addListener(removed);
        dispatcher.addListener(second);
        // Adding first again neither adds a second copy nor moves it ahead of second.
        dispatcher.addListener(first);
        dispatcher.removeListener(removed);
        try {
            // send hands the event to the dispatcher. Listeners may run off the test thread, so
            // the list is synchronized and the test waits on the latch.
            new ScenarioListEvent(ONewsScenario.createFromCode((byte) 0), new ArrayList<>()).send();

            assertTrue(latch.await(5, TimeUnit.SECONDS));
            // The order is second, then first: the last listener added is told first. Had the
            // re-add moved first to the end, the order would have been first, then second.
            assertEquals(Arrays.asList("second", "first"), told);
        } finally {
            // The dispatcher outlives the test, so both listeners are removed even if an assertion
            // fails.
            dispatcher.removeListener(first);
            dispatcher.removeListener(second);
        }
    }
}
