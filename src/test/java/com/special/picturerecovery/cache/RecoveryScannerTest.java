/*
 * Tests RecoveryScanner's pre-scan and RecentFileCache's grouping of recent pictures, both of
 * which work through the records map held by ScanResultHolder. Before each test it waits for pool
 * threads left by an earlier scan, empties the shared map, and resets RecentFileCache's private
 * lastRefreshTime so the cache is read afresh. The scanner is the app-wide singleton, so tests
 * stop it before starting their own scan and read its private task executor by reflection.
 */
package com.special.picturerecovery.cache;

import android.util.Pair;

import com.special.picturerecovery.Pictures;
import com.special.picturerecovery.RecoveryTask;
import com.special.picturerecovery.cache.db.FileRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecoveryScannerTest {
    private final RecoveryScanner scanner = RecoveryScanner.getInstance();
    private final Map<String, FileRecord> kept = ScanResultHolder.getInstance().getRecords();

    @Before
    public void forgetEarlierTests() throws Exception {
        // an earlier test's scan may still be keeping records on its pool threads (named by number only)
        for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.isAlive() && t.getName().matches("[0-9]+")); i++) {
            Thread.sleep(50);
        }
        kept.clear();
        Field refreshed = RecentFileCache.class.getDeclaredField("lastRefreshTime");
        refreshed.setAccessible(true);
        refreshed.set(null, 0L);
    }

    /** The app starts the pre-scan; the first recent picture kept stops its batch at the database's hidden name. */
    @Test
    public void theAppStartsThePreScanWhichStopsAtTheHiddenDatabaseName() throws Exception {
        // The pre-scan is already running when the test begins, so it is stopped before the files
        // are laid out.
        assertTrue(scanner.isRunning());
        scanner.stop();
        Pictures.grantStorage();
        // Eight fresh pictures under .thumbnails, one three days old in DCIM, and one in the
        // recovery output folder.
        for (int i = 0; i < 8; i++) {
            Pictures.make(".thumbnails/" + i + ".jpg", Pictures.PNG, 0);
        }
        Pictures.make("DCIM/old.jpg", Pictures.PNG, 3 * 24 * 60);
        Pictures.make(RecoveryTask.getOutputDir(), "done.jpg", Pictures.PNG, 0);
        scanner.start(RuntimeEnvironment.getApplication());
        // The scan ends with the feature turned off. Only one .thumbnails record is kept, and the
        // batch's pending future fails with a StringIndexOutOfBoundsException.
        Pictures.waitFor(() -> !RecoveryScanner.isFeatureEnabled());
        assertFalse(scanner.isRunning());
        assertEquals(1, kept.size());
        assertTrue(kept.keySet().iterator().next().contains("/.thumbnails/"));
        Map<String, Future<?>> tasks = ReflectionHelpers.getField(ReflectionHelpers.getField(scanner, "taskExecutor"), "pendingTasks");
        ExecutionException stop = assertThrows(ExecutionException.class, () -> tasks.values().iterator().next().get());
        assertTrue(stop.getCause() instanceof StringIndexOutOfBoundsException);

        // With the feature off, a further start leaves the scanner idle.
        scanner.start(RuntimeEnvironment.getApplication());
        assertFalse(scanner.isRunning());
    }

    /** A second start while the pre-scan runs makes no second pool; a scan that keeps no picture still ends. */
    @Test
    public void aPreScanThatKeepsNoPictureEndsAndIsNotStartedTwice() throws Exception {
        scanner.stop();
        Pictures.grantStorage();
        Pictures.make("DCIM/old.jpg", Pictures.PNG, 3 * 24 * 60);
        scanner.start(RuntimeEnvironment.getApplication());
        // The executor is read after the first start; a second start while the scan runs must
        // leave the same object in place.
        Object pool = ReflectionHelpers.getField(scanner, "taskExecutor");
        scanner.start(RuntimeEnvironment.getApplication());
        assertSame(pool, ReflectionHelpers.getField(scanner, "taskExecutor"));
        // Only an old picture exists, yet the scan still ends and turns the feature off.
        Pictures.waitFor(() -> !RecoveryScanner.isFeatureEnabled());
        assertFalse(scanner.isRunning());
    }

    @Test
    public void recentPicturesGoInTheirAgeGroupsBestRankFirst() throws Exception {
        // a and b are 3 and 4 minutes old, c is three hours old and d fifty hours. The first
        // bucket is keyed 4008 and holds two records, with b at rank 0 ahead of a at rank 1.
        record(Pictures.make("a.jpg", Pictures.PNG, 3), 1);
        record(Pictures.make("b.jpg", Pictures.PNG, 4), 0);
        record(Pictures.make("c.jpg", Pictures.PNG, 3 * 60), 0);
        record(Pictures.make("d.jpg", Pictures.PNG, 50 * 60), 0);
        Pair<Integer, List<FileRecord>> first = RecentFileCache.getPreferredBucket();
        assertEquals(4008, (int) first.first);
        assertTrue(first.second.get(0).path.endsWith("b.jpg"));
        assertEquals(2, first.second.size());
    }

    private void record(File file, int rank) {
        // Records go straight into the shared map, keyed by path.
        FileRecord record = new FileRecord();
        record.path = file.getPath();
        record.rank = rank;
        kept.put(record.path, record);
    }
}
