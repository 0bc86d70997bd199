/*
 * Exercises the auto-clean page in both states of the auto_clean_enabled setting. With the setting
 * off, the Start button logs a kinfoc row and opens the app details settings for a result. When
 * that result returns with the setting switched on in the meantime, the page shows a permission
 * result dialog, and dismissing it refreshes the page. With the setting on, saved clean records
 * are read from CleanRecordManager's shared preferences and listed, and the test polls the main
 * looper until the list appears.
 */
package com.special.autoclean;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.special.autoclean.data.CleanRecordManager;
import com.special.common.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoCleanActivityTest {
    /**
     * Runs every task queued on the main looper, which Robolectric's paused looper otherwise
     * leaves pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Off, the page offers Start, which opens the autostart settings; their return asks, and the answer refreshes. */
    @Test
    public void startOpensTheSettingsWhoseReturnAsksThenRefreshes() {
        AutoCleanActivity page = Robolectric.buildActivity(AutoCleanActivity.class).setup().get();
        assertEquals("Automatic clean is off", ((TextView) page.findViewById(R.id.auto_clean_state_title)).getText().toString());
        // Clears earlier logs, so the first kinfoc row is the one the click writes.
        ShadowLog.clear();
        page.findViewById(R.id.auto_clean_start_btn).performClick();
        assertTrue(ShadowLog.getLogsForTag("kinfoc").get(0).msg.startsWith("auto_clean action=1"));
        ShadowActivity.IntentForResult settings = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The returning result is matched on request code 9998.
        assertEquals(9998, settings.requestCode);

        // The setting is switched on before the result arrives, so the page finds the feature on
        // when it handles the return.
        AppSettings.getInstance().putBoolean("auto_clean_enabled", true);
        // Result code 0 is RESULT_CANCELED, which is what the settings screen gives back; the page
        // asks anyway.
        shadowOf(page).receiveResult(settings.intent, 0, null);
        // The dialog is added through a fragment transaction, which only commits once the looper
        // runs.
        idle();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("PermissionResultDialogFragment");
        assertNotNull(dialog);
        dialog.dismiss();
        idle();
        // After dismissal the off-state block is GONE, because the setting now reads on.
        assertEquals(View.GONE, page.findViewById(R.id.ll_auto_clean_state).getVisibility());
    }

    /** On, the page lists the records that cleaned something, newest first; the trial check stays in force. */
    @Test
    public void recordsOfTheAutomaticCleanNewestFirst() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppSettings.getInstance().putBoolean("auto_clean_enabled", true);
        AppSettings.getInstance().putBoolean("auto_clean_enter_from_try_user", true);
        app.getSharedPreferences(CleanRecordManager.class.getName(), Context.MODE_PRIVATE).edit()
                .putString("records", "[{time:1000,size:0},{time:2000,size:2097152},{time:3000,size:1048576}]").apply();
        AutoCleanActivity page = Robolectric.buildActivity(AutoCleanActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_cleaning_records);
        // The records load off the main thread, so the loop waits up to 200 rounds of 10 ms, about
        // 2 s, and drains the main looper each round until the list turns visible.
        for (int i = 0; i < 200 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // The list is measured and laid out by hand so its rows exist as children; before layout,
        // getChildAt has no rows to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Newest first: the record at time 3000 with 1048576 bytes shows 1.0 MB in row 0, and the
        // record at time 2000 with 2097152 bytes shows 2.0 MB in row 1.
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().endsWith("cleaned 1.0 MB"));
        assertTrue(((TextView) list.getChildAt(1)).getText().toString().endsWith("cleaned 2.0 MB"));
        // With the trial-user flag set, the clean end time is never written, so it still reads the
        // default 0.
        assertEquals(0L, AppSettings.getInstance().getLong("auto_clean_clean_end_time", 0L));
    }
}
