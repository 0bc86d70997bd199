/*
 * Checks PageMerger.merge, which places live records ahead of cached ones, and the PageState rules
 * for when a page is ready and when it is empty. Records get expiry times relative to now, so
 * whether a record is live does not depend on when the test runs.
 */
package com.special.news.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.special.news.model.NewsRecord;
import com.special.news.model.NewsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
    /**
     * expiresIn is in seconds from now and matches the seconds in setExpireTime; a negative value
     * gives a record that has already expired.
     */
    private static NewsRecord item(String title, long expiresIn) {
        NewsRecord record = new NewsRecord().withTitle(title);
        record.setExpireTime(System.currentTimeMillis() / 1000 + expiresIn);
        return record;
    }

    private static List<String> titles(PageBase page) {
        // The title list is sized by getCount, so it also checks that getRecords holds at least
        // that many records.
        String[] titles = new String[page.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = page.getRecords().get(i).getTitle();
        }
        return Arrays.asList(titles);
    }

    @Test
    public void mergePutsTheFirstLiveRecordBeforeTheCachedOnesUnlessTheyHoldIt() {
        List<NewsRecord> cached = Collections.singletonList(item("x", 0));

        // "a" expired 60 seconds ago and is skipped; "b" is the first live record and goes before
        // the cached "x"; "c" is left out.
        assertEquals(Arrays.asList("b", "x"), titles(PageMerger.merge(cached,
                Arrays.asList(item("a", -60), item("b", 60), item("c", 60)))));
        // The first live record matches the cached "x", so nothing is added.
        assertEquals(Arrays.asList("x"), titles(PageMerger.merge(cached, Arrays.asList(item("x", 60), item("c", 60)))));
        // A null live list leaves the cached records alone.
        assertEquals(Arrays.asList("x"), titles(PageMerger.merge(cached, null)));
    }

    @Test
    public void aPageIsReadyWhenPendingOrItsResponseSucceededAndEmptyOnlyWhenThatHeldNoItems() {
        PageState page = new PageState();
        page.setPage(new NewsResponse());
        // A fresh NewsResponse has no success code, so the page is neither ready nor empty.
        assertFalse(page.isReady());
        assertFalse(page.isEmptyResult());

        // Code 0 marks the response a success; with no items, the page becomes both ready and
        // empty.
        page.page.getRecord().setCode(0);
        assertTrue(page.isReady());
        assertTrue(page.isEmptyResult());
        // A pending page is ready without any response, and a failed one is not.
        assertTrue(new PageState().markPending().isReady());
        assertFalse(new PageState().markFailed().isReady());
    }
}
