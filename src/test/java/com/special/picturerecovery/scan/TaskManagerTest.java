/*
 * Exercises the picture-recovery scan model under Robolectric. TaskManager sorts RecoveredFile
 * objects into numbered channels, counts and pages them, and removes them off the test thread.
 * RecoveryTaskHandler queues pending entries on an executor it is given. FileItemCache keeps one
 * object per path. ScanResultHolder and RecoveryConfig are checked for their set values. Pictures
 * are real files made by Pictures.make with a modification time some minutes back, so ordering by
 * age can be traced, and checks that depend on background work poll with Pictures.waitFor.
 */
package com.special.picturerecovery.scan;

import android.content.Context;

import com.special.picturerecovery.Pictures;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds the class anew for each test, so every test starts with an empty TaskManager.
     */
    private final TaskManager manager = new TaskManager(false);

    @After
    public void shutdown() {
        // Shuts the manager down after each test, because removals and pending entries run off the
        // test thread and would otherwise outlive the test.
        manager.shutdown();
    }

    private RecoveredFile picture(String name, int minutesAgo) throws Exception {
        // Makes a real PNG aged minutesAgo and goes through the cache, so asking again for the
        // same path gives the same object back.
        return FileItemCache.getOrCreate(Pictures.make(name, Pictures.PNG, minutesAgo).getPath());
    }

    @Test
    public void sortsPicturesIntoChannelsAndListsThemNewestFirst() throws Exception {
        // The flags choose channels: kept and deep fill channels 2 and 3 one each, plain lands in
        // channel 4 (removing it empties 4), and all three count in channel 1.
        RecoveredFile kept = picture("kept.jpg", 3);
        kept.scanned = true;
        RecoveredFile deep = picture("deep", 1);
        deep.deepScan = true;
        RecoveredFile plain = picture("plain.jpg", 2);
        // plain is dispatched twice, yet channel 1 counts 3 and channel 4 counts 1: a repeated
        // dispatch of the same object adds no second entry.
        for (RecoveredFile file : Arrays.asList(kept, deep, plain, plain)) {
            manager.dispatch(file);
        }
        assertEquals(3, manager.countItems(context, 1));
        assertEquals(1, manager.countItems(context, 2));
        assertEquals(1, manager.countItems(context, 3));
        assertEquals(1, manager.countItems(context, 4));
        // Row 0 is a row of view type 4 ahead of the pictures; the pictures follow newest first,
        // for example deep (1 minute ago), plain (2), then kept (3).
        List<RecoveryItem> rows = manager.loadItems(context, 1, 1);
        assertEquals(4, rows.get(0).viewType);
        assertEquals(Arrays.asList(deep, plain, kept), rows.subList(1, 4));

        AtomicReference<RecoveredFile> removed = new AtomicReference<>();
        // Removal finishes later and reports the removed file through the callback, hence the wait
        // before counting again.
        manager.removeFromAll(plain, removed::set);
        Pictures.waitFor(() -> removed.get() == plain);
        // Channel 1 keeps kept and deep, so it drops from 3 to 2, while channel 4 held only plain
        // and drops to 0.
        assertEquals(2, manager.countItems(context, 1));
        assertEquals(0, manager.countItems(context, 4));
    }

    @Test
    public void theScannedChannelAlsoListsItsPendingPictures() throws Exception {
        RecoveredFile kept = picture("kept.jpg", 3);
        // dispatchSecondary adds the picture as pending off the test thread, so the list is polled
        // until it holds two rows: a header and the picture.
        manager.dispatchSecondary(kept);
        Pictures.waitFor(() -> manager.loadItems(context, 2, 5).size() == 2);
        SectionHeader header = (SectionHeader) manager.loadItems(context, 2, 5).get(0);
        // The pending part opens with a header whose section index is -1 and whose pixel size is
        // above 0.
        assertEquals(-1, header.sectionIndex);
        assertTrue(header.sizePx > 0);
        // Channel 3 stays empty, and loading it gives null rather than an empty list.
        assertEquals(0, manager.countItems(context, 3));
        assertEquals(null, manager.loadItems(context, 3, 3));
    }

    /** A picture taken out before its pending entry is made stays out of the pending list. */
    @Test
    public void aPictureRemovedBeforeItsPendingEntryStaysOut() throws Exception {
        // A single-thread pool kept busy by a task waiting on the latch holds back all work the
        // queue hands it, so both add and remove return before any pending entry is made.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        CountDownLatch hold = new CountDownLatch(1);
        pool.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        RecoveryTaskHandler queue = new RecoveryTaskHandler(pool, false);
        RecoveredFile kept = picture("kept.jpg", 3);
        queue.add(kept);
        queue.remove(kept);
        // Releasing the latch and waiting for the pool to end lets all queued work run before
        // fetch is called.
        hold.countDown();
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        // fetch gives an empty list, so the removal made earlier still counts after the held-back
        // add has run.
        assertEquals(0, queue.fetch(context, 5, false).size());
    }

    @Test
    public void picturesAreOneObjectPerPathAndEqualByPath() throws Exception {
        RecoveredFile file = picture("a.jpg", 1);
        assertSame(file, FileItemCache.getOrCreate(file.getPath()));
        // createItem does not go through the cache: it returns a new object, which still equals
        // the cached one because equality goes by path.
        RecoveredFile copy = FileItemCache.createItem(file.getPath());
        assertNotSame(file, copy);
        assertEquals(file, copy);
        // a, made 1 minute ago, compares as greater than b, made 2 minutes ago.
        assertEquals(1, file.compareTo(picture("b.jpg", 2)));
    }

    @Test
    public void theScanHeaderTurnsItsLabelsAndPreviewsFivePictures() throws Exception {
        ScanResultHolder header = new ScanResultHolder();
        assertEquals(4, header.spanSize);
        // Six calls of each label method are made, and none may throw.
        for (int i = 0; i < 6; i++) {
            header.nextPrimaryLabel();
            header.nextSecondaryLabel();
        }
        RecoveredFile a = picture("a.jpg", 1);
        // Seven items go in (the holder itself and six pictures), and only five are kept for the
        // preview.
        header.setResults(Arrays.<RecoveryItem>asList(header, a, a, a, a, a, a));
        assertEquals(5, header.results.size());
    }

    @Test
    public void theDeepFirstScanIsOnlyOnce() {
        // The first RecoveryConfig made gives depth 5 and every later one gives 2, so these two
        // lines can't swap places.
        assertEquals(5, new RecoveryConfig().scanDepth);
        assertEquals(2, new RecoveryConfig().scanDepth);
    }
}
