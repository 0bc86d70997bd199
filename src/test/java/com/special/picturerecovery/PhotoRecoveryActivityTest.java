package com.special.picturerecovery;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoRecoveryActivityTest {
    @Test
    public void listsTheRecoveredPictures() throws Exception {
        Pictures.make(RecoveryTask.getOutputDir(), "a.jpg", Pictures.PNG, 3);
        Pictures.make(RecoveryTask.getOutputDir(), "b.png", Pictures.PNG, 1);
        Pictures.make(RecoveryTask.getOutputDir(), "notes.txt", new byte[]{'x'}, 1);
        PhotoRecoveryActivity activity = Robolectric.buildActivity(PhotoRecoveryActivity.class).setup().get();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
        activity.findViewById(R.id.btn_back_main).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFolderSaysSo() {
        PhotoRecoveryActivity activity = Robolectric.buildActivity(PhotoRecoveryActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void launchFromTheApplicationStartsANewTask() {
        PhotoRecoveryActivity.launch(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoRecoveryActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
