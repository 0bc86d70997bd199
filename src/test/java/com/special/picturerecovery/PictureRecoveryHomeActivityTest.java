/*
 * Drives the home screen of picture recovery through scanning, selection, the recovery hand-off,
 * the permission request, idle pool filling and back handling. Each test stops the shared pre-scan
 * and builds the activity in @Before. openPastHiddenRoute then lets create throw and repeats the
 * rest of onCreate by reflection: a ResultPresenter goes into the private presenter field,
 * initViews runs, then the presenter's init and loadData. set and call reach private fields and
 * no-argument methods. Scans run on background threads, so their results are awaited with
 * Pictures.waitFor.
 */
package com.special.picturerecovery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.special.picturerecovery.cache.RecoveryScanner;
import com.special.picturerecovery.scan.RecoveredFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureRecoveryHomeActivityTest {
    private ActivityController<PictureRecoveryHomeActivity> controller;
    private PictureRecoveryHomeActivity activity;
    private ResultPresenter presenter;

    @Before
    public void stopPreScan() {
        // The singleton scanner may still be running from an earlier start, so it is stopped
        // before each test builds its own activity.
        RecoveryScanner.getInstance().stop();
        controller = Robolectric.buildActivity(PictureRecoveryHomeActivity.class);
        activity = controller.get();
    }

    /** onCreate stops at the hidden route of the function report; the rest is set up as onCreate would. */
    private void openPastHiddenRoute() throws Exception {
        // create is expected to throw the router's HandlerException, so the presenter, the views
        // and the data load below are set up by hand, in the same order.
        assertThrows(HandlerException.class, controller::create);
        presenter = new ResultPresenter(activity, false);
        set("presenter", presenter);
        call("initViews");
        presenter.init();
        presenter.loadData();
    }

    private void set(String field, Object value) throws Exception {
        Field f = PictureRecoveryHomeActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(activity, value);
    }

    private void call(String method) throws Exception {
        Method m = PictureRecoveryHomeActivity.class.getDeclaredMethod(method);
        m.setAccessible(true);
        m.invoke(activity);
    }

    private RecyclerView layOut() {
        RecyclerView recycler = activity.getRecyclerView();
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null. A fixed 480 by 2000 pixels gives the
        // cells room to be laid out.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);
        return recycler;
    }

    @Test
    public void scansListsSelectsAndRecoversPictures() throws Exception {
        // Three files: a picture in DCIM/Camera made five minutes ago, a PNG with no extension in
        // the .thumbnails folder made one minute ago, and three bytes named .mp3, which must not
        // be listed.
        Pictures.grantStorage();
        Pictures.make("DCIM/Camera/a.jpg", Pictures.PNG, 5);
        Pictures.make(".thumbnails/b", Pictures.PNG, 1);
        Pictures.make("Music/c.mp3", new byte[]{1, 2, 3}, 1);
        openPastHiddenRoute();
        // Four items means the two headers plus the two pictures; the .mp3 file is not counted.
        Pictures.waitFor(() -> presenter.getAdapter().getItemCount() == 4);
        // scan header, the channel's header, then the pictures newest first
        assertEquals(1, presenter.getItem(0).viewType);
        assertEquals(4, presenter.getItem(1).viewType);
        // Position 2 holds the .thumbnails file because it is one minute old against five for
        // a.jpg; it is flagged both hidden and deep-scan.
        RecoveredFile newest = (RecoveredFile) presenter.getItem(2);
        assertTrue(newest.getPath().endsWith(".thumbnails/b"));
        assertTrue(newest.hidden && newest.deepScan);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());

        // Position 3 is a.jpg. Two clicks on the same cell leave nothing chosen and the bottom bar
        // gone; a third chooses it again and brings the bar back.
        View cell = layOut().findViewHolderForAdapterPosition(3).itemView;
        cell.performClick();
        cell.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());
        cell.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());
        // Recovering starts PictureRecoveryingActivity and leaves the one chosen picture in
        // RecoveryDataHolder for it to read.
        activity.findViewById(R.id.tv_recovery).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureRecoveryingActivity.class.getName(), started.getComponent().getClassName());
        List<RecoveredFile> chosen = RecoveryDataHolder.getInstance().getItems();
        assertEquals(1, chosen.size());
        assertTrue(chosen.get(0).getPath().endsWith("a.jpg"));

        // The holder's selection is cleared before the result comes back. A RESULT_OK carrying a
        // count of 1 then makes the screen reload, so the list drops to three items and the
        // presenter's selection is empty.
        RecoveryDataHolder.getInstance().setSelectedItems(null);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra(PictureRecoveryingActivity.EXTRA_RESULT_COUNT, 1));
        Pictures.waitFor(() -> presenter.getAdapter().getItemCount() == 3);
        assertTrue(presenter.getSelectedFiles().isEmpty());
    }

    @Test
    public void withoutPermissionAsksAndHidesTheBars() throws Exception {
        // Storage is not granted here, so opening asks for it with
        // ResultPresenter.REQUEST_PERMISSION and keeps the bottom bar and the photo list label
        // hidden.
        openPastHiddenRoute();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_photo_list).getVisibility());
        assertEquals(ResultPresenter.REQUEST_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);
        Pictures.grantStorage();
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED; with the permission now held,
        // the screen scans and the label appears.
        activity.onRequestPermissionsResult(ResultPresenter.REQUEST_PERMISSION, new String[0], new int[]{0});
        Pictures.waitFor(() -> activity.findViewById(R.id.tv_photo_list).getVisibility() == View.VISIBLE);
    }

    @Test
    public void recoverWithNothingChosenOnlyTells() throws Exception {
        Pictures.grantStorage();
        openPastHiddenRoute();
        // With storage granted but no picture written, a single item is listed.
        Pictures.waitFor(() -> presenter.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.tv_recovery).performClick();
        // Nothing is chosen, so recovering only shows a toast and starts no activity.
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void idleTimeFillsTheCellPoolOffTheMainThread() throws Exception {
        openPastHiddenRoute();
        set("isActive", true);
        call("setupRecycledPool");
        RecyclerView.RecycledViewPool pool = activity.getRecyclerView().getRecycledViewPool();
        // the looper's idle time: Robolectric runs no idle handlers of its own
        assertFalse(activity.idleHandler.queueIdle());
        // After the activity is started and resumed, the pool is awaited until it holds 40 holders
        // of view type 5 and 8 of view type 4.
        controller.start().resume().visible();
        Pictures.waitFor(() -> pool.getRecycledViewCount(5) == 40 && pool.getRecycledViewCount(4) == 8);
    }

    @Test
    public void backFollowsTheSourceAndWaitsForTheAd() throws Exception {
        openPastHiddenRoute();
        View adOverlay = activity.findViewById(R.id.rl_rewardloading);
        set("rewardLoadingView", adOverlay);
        adOverlay.setVisibility(View.VISIBLE);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        adOverlay.setVisibility(View.GONE);
        set("source", 15);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        set("source", 0);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Intent.ACTION_MAIN, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
