/*
 * Tests the screen that copies chosen pictures into the recovery output folder. Pictures are
 * written with Pictures.make, wrapped by FileItemCache.createItem and handed over through
 * RecoveryDataHolder before the activity is built. Copying runs off the main thread, so the tests
 * either wait until the activity is finishing, or keep BackgroundThread busy so they can cancel
 * before any copy happens.
 */
package com.special.picturerecovery;

import android.app.Activity;
import android.widget.TextView;

import com.special.picturerecovery.cache.BackgroundThread;
import com.special.picturerecovery.scan.FileItemCache;
import com.special.picturerecovery.scan.RecoveredFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureRecoveryingActivityTest {
    private RecoveredFile picture(String path, int minutesAgo) throws Exception {
        return FileItemCache.createItem(Pictures.make(path, Pictures.PNG, minutesAgo).getPath());
    }

    /** Each chosen picture is copied; one whose name is taken already gets a free name. */
    @Test
    public void copiesEachPictureIntoTheRecoveryFolder() throws Exception {
        // Both pictures are named a.jpg in different folders, so the second copy must take the
        // name a_1.jpg. a is wrapped again from its path before being handed over.
        File a = picture(".trash/a.jpg", 1).getFile();
        RecoveredFile b = picture("Download/a.jpg", 2);
        RecoveryDataHolder.getInstance().setItems(Arrays.asList(FileItemCache.createItem(a.getPath()), b));
        PictureRecoveryingActivity activity = Robolectric.buildActivity(PictureRecoveryingActivity.class).setup().get();
        Pictures.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra(PictureRecoveryingActivity.EXTRA_RESULT_COUNT, 0));
        // Once both copies are done, the progress text holds exactly two digits when every
        // non-digit is stripped.
        assertEquals(2, ((TextView) activity.findViewById(R.id.tv_progress)).getText().toString().replaceAll("\\D", "").length());
        File copy = new File(RecoveryTask.getOutputDir(), "a.jpg");
        assertArrayEquals(java.nio.file.Files.readAllBytes(a.toPath()), java.nio.file.Files.readAllBytes(copy.toPath()));
        // The copy keeps the source's last-modified time as well as its bytes.
        assertEquals(a.lastModified(), copy.lastModified());
        assertArrayEquals(java.nio.file.Files.readAllBytes(b.getFile().toPath()),
                java.nio.file.Files.readAllBytes(new File(RecoveryTask.getOutputDir(), "a_1.jpg").toPath()));
    }

    @Test
    public void cancelReturnsWhatIsLeft() throws Exception {
        // A task that blocks on the latch is posted first to hold BackgroundThread, so the copy
        // work queued behind it cannot run until countDown.
        CountDownLatch busy = new CountDownLatch(1);
        BackgroundThread.post(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        RecoveryDataHolder.getInstance().setItems(Collections.singletonList(picture("a.jpg", 1)));
        PictureRecoveryingActivity activity = Robolectric.buildActivity(PictureRecoveryingActivity.class).setup().get();
        // Back alone does not leave while copying is pending; the cancel button does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.tv_cancel).performClick();
        busy.countDown();
        assertTrue(activity.isFinishing());
        // The result count is 0 because nothing was copied, and the one picture stays in the
        // holder's selection.
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra(PictureRecoveryingActivity.EXTRA_RESULT_COUNT, -1));
        assertEquals(1, RecoveryDataHolder.getInstance().getSelectedItems().size());
    }

    @Test
    public void nothingToRecoverFinishesAtOnce() {
        // An empty list finishes the activity during setup.
        RecoveryDataHolder.getInstance().setItems(Collections.<RecoveredFile>emptyList());
        assertTrue(Robolectric.buildActivity(PictureRecoveryingActivity.class).setup().get().isFinishing());
    }
}
