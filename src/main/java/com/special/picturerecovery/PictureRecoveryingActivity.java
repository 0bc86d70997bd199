/*
 * Recovers the files that the home screen left in RecoveryDataHolder, showing processed/total
 * progress while keeping the screen on. Progress callbacks are passed to the UI thread to be
 * counted. Once the count reaches the list size, it clears the holder's selection and returns
 * RESULT_OK with the total after 300 ms. Cancel instead stores the files not yet done back into
 * the holder and returns how many were finished. Back presses do nothing, and the task is
 * cancelled when the activity is destroyed.
 */
package com.special.picturerecovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.special.assistant.StringDecoder;
import com.special.picturerecovery.scan.RecoveredFile;

import java.util.List;

public class PictureRecoveryingActivity extends Activity {

    public static final String EXTRA_RESULT_COUNT = StringDecoder.decode("");
    public static final String EXTRA_ITEMS_KEY = StringDecoder.decode("");

    /**
     * Built with the activity instance as a field initializer, before onCreate runs.
     */
    RecoveryTask recoverer = new RecoveryTask(this);
    TextView progressText;
    ProgressBar progressBar;

    TextView cancelButton;
    List<RecoveredFile> items;
    /**
     * Counts onProgress callbacks; it is only changed on the UI thread.
     */
    int processedCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_recovering);

        progressBar = findViewById(R.id.progress_view);
        progressText = findViewById(R.id.tv_progress);
        cancelButton = findViewById(R.id.tv_cancel);
        loadItems();

        // Finishes without setting a result, so the caller receives RESULT_CANCELED and its
        // onActivityResult returns early.
        if (items == null || items.isEmpty()) {
            finish();
            return;
        }
        updateProgress();
        recoverer.start(items, new RecoveryTask.OnProgressListener() {
            @Override
            public void onProgress(RecoveredFile item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        processedCount++;
                        updateProgress();

                        if (processedCount < items.size()) {
                            return;
                        }
                        // Waits 300 ms after the last file, so the full progress bar is visible
                        // before the screen finishes.
                        cancelButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = getIntent();
                                RecoveryDataHolder.getInstance().setSelectedItems(null);
                                intent.putExtra(EXTRA_RESULT_COUNT, items.size());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        },300);

                    }
                });
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<RecoveredFile> left = recoverer.getSelectedFiles();
                // Derives the finished count from what the task still holds; for example, 10 items
                // with 4 left gives 6.
                int processed = items.size() - left.size();
                Intent intent = getIntent();
                RecoveryDataHolder.getInstance().setSelectedItems(left);
                intent.putExtra(EXTRA_RESULT_COUNT, processed);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recoverer.cancel();
    }

    private void updateProgress() {
        // The max is reset from the list size on every call, so the bar always reads
        // processedCount out of the total.
        progressBar.setMax(items.size());
        progressBar.setProgress(processedCount);
        progressText.setText(StringDecoder.decode("") + processedCount + StringDecoder.decode("") + items.size());
    }

    private void loadItems() {
        if (getIntent() == null) {
            finish();
            return;
        }

        items = RecoveryDataHolder.getInstance() .getItems();
    }

    /**
     * Left empty so back cannot interrupt recovery; only cancel or completion leaves this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Adds no extras; the items must already be in RecoveryDataHolder before this is called.
     */
    public static void launch(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, PictureRecoveryingActivity.class);
        activity.startActivityForResult(intent, reqCode);
    }
}
