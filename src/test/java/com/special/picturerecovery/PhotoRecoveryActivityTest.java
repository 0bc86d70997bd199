/*
 * Checks the list of recovered pictures. Two picture files and one text file are written into the
 * recovery output folder before the activity is built. The list should then hold only the two
 * pictures and hide its empty-state text, and the back button should finish the activity.
 */
package com.special.picturerecovery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhotoRecoveryActivityTest {
    @Test
    public void listsTheRecoveredPictures() throws Exception {
        Pictures.make(RecoveryTask.getOutputDir(), "a.jpg", Pictures.PNG, 3);
        Pictures.make(RecoveryTask.getOutputDir(), "b.png", Pictures.PNG, 1);
        // A one-byte file with a .txt name, which the list must leave out.
        Pictures.make(RecoveryTask.getOutputDir(), "notes.txt", new byte[]{'x'}, 1);
        PhotoRecoveryActivity activity = Robolectric.buildActivity(PhotoRecoveryActivity.class).setup().get();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
        activity.findViewById(R.id.btn_back_main).performClick();
        assertTrue(activity.isFinishing());
    }
}
