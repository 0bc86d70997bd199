/*
 * Shows the automatic-cleaning screen: onCreate reads the "status" extra, binds the views, sets up
 * the record list, then picks a default card or an end state depending on whether auto clean is
 * enabled in AppSettings. The start button reports an event and calls
 * StartActivityUtils.startToAutoStartSetting. When a result arrives with request code 9998, a
 * permission result dialog is shown once. Its listener re-runs the same state choice. showStatus
 * writes the "auto_clean_statue_end" flag in every state it handles and passes records to
 * loadRecords, which filters them on a background thread and updates the adapter on the UI thread.
 */
package com.special.autoclean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cleanmaster.security.accessibilitysuper.util.StartActivityUtils;
import com.special.autoclean.adapter.AutoCleanRecyclerViewAdapter;
import com.special.autoclean.data.CleanRecordManager;
import com.special.autoclean.record.AutoCleanRecordInfo;
import com.special.autoclean.record.TrialState;
import com.special.autoclean.report.AutoCleanReport;
import com.special.autoclean.ui.PermissionResultDialogFragment;
import com.special.common.settings.AppSettings;
import com.special.utils.Logger;

import java.util.List;

public class AutoCleanActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private AutoCleanRecyclerViewAdapter adapter;
    private Context mContext;
    private int adapterMode;
    private LinearLayout stateLayout;
    private ViewGroup rootView;
    private LinearLayout notVipStateLayout;
    private ImageView stateIcon;
    private TextView numText;
    private TextView stateTitle;
    private TextView stateSubtitle;
    private Button startButton;
    /**
     * Set from the "status" extra in onCreate, defaulting to 1 when the extra is absent.
     */
    private int status;
    private boolean firstLoad = true;
    private String source = "";

    /**
     * Keeps permissionDialog from being shown twice; it is set just before show in
     * onActivityResult and cleared by the dialog's result listener.
     */
    private boolean dialogShown = false;
    private PermissionResultDialogFragment permissionDialog;
    /**
     * State codes handed to showStatus: 1 selects the default card, 2 the end state, 3 the
     * cleaning card.
     */
    private final int stateDefault = 1;
    private final int stateEnd = 2;
    private final int stateCleaning = 3;

    /**
     * Stores status under the "status" key that onCreate reads back.
     */
    public static void launch(Context context, int status) {
        Intent intent = new Intent(context, AutoCleanActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_automatic_cleaning_layout);
        this.mContext = this;
        this.status = this.getIntent().getIntExtra("status", 1);
        this.initView();
        this.initRecyclerView();
        // With auto clean off, the default card (state 1) is shown; with it on, the end state
        // (state 2) is shown.
        this.refreshState(!AppSettings.getInstance().isAutoCleanEnabled());
        // Created once so each later onActivityResult reuses the same fragment; after it reports,
        // the state is chosen again from the current setting.
        this.permissionDialog = new PermissionResultDialogFragment();
        this.permissionDialog.setOnResultListener(() -> {
            this.dialogShown = false;
            this.refreshState(!AppSettings.getInstance().isAutoCleanEnabled());
        });
        AutoCleanReport.report((byte)1);
    }

    private void initView() {
        this.rootView = findViewById(R.id.root_view);
        this.numText = findViewById(R.id.tv_num);
        this.stateLayout = findViewById(R.id.ll_auto_clean_state);
        this.notVipStateLayout = findViewById(R.id.ll_auto_clean_state_not_vip);
        this.stateIcon = findViewById(R.id.auto_clean_state_icon);
        this.stateTitle = findViewById(R.id.auto_clean_state_title);
        this.stateSubtitle = findViewById(R.id.auto_clean_state_subtitle);
        this.startButton = findViewById(R.id.auto_clean_start_btn);
        // Reports the same code 1 as onCreate before handing off to the settings helper.
        this.startButton.setOnClickListener(view -> {
            AutoCleanReport.report((byte)1);
            StartActivityUtils.startToAutoStartSetting(this);
        });
    }

    private void initRecyclerView() {
        this.recyclerView = findViewById(R.id.rv_cleaning_records);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new AutoCleanRecyclerViewAdapter(this, this.adapterMode);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Public with a single View parameter, which matches the signature a layout onClick attribute
     * needs.
     */
    public void onClickBack(View view) {
        this.finish();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug("devuser", "onNewIntent" + intent);
    }

    @SuppressLint("StringFormatMatches")
    private void showStatus(int state) {
        // Fetched before the switch for every state, though case 3 never uses it.
        List<AutoCleanRecordInfo> records = CleanRecordManager.getRecords();
        switch (state) {
            // Default card: loads records, shows the default title, subtitle and icon plus the
            // start button, and clears the end flag.
            case 1:
                this.loadRecords(records);
                this.stateLayout.setVisibility(View.VISIBLE);
                this.notVipStateLayout.setVisibility(View.GONE);
                this.stateTitle.setText(this.mContext.getResources().getString(R.string.auto_cleaning_default_title));
                this.stateSubtitle.setText(this.mContext.getResources().getString(R.string.auto_cleaning_default_content));
                this.stateIcon.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.auto_cleaning_default));
                this.startButton.setVisibility(View.VISIBLE);
                AppSettings.getInstance().putBoolean("auto_clean_statue_end", false);
                return;
            case 2:
                AppSettings.getInstance().putBoolean("auto_clean_statue_end", true);
                boolean isFromTryUser = AppSettings.getInstance().getBoolean("auto_clean_enter_from_try_user", false);
                long endTime = AppSettings.getInstance().getLong("auto_clean_clean_end_time", 0L);
                // The end time is stamped only once, for a trial user while the trial is active;
                // for example, a first visit with endTime 0 stores the current time, and later
                // visits keep that value.
                if (TrialState.isActive() && isFromTryUser && endTime == 0) {
                    //记录清理完成时间
                    AppSettings.getInstance().putLong("auto_clean_clean_end_time", System.currentTimeMillis());
                }
                this.notVipStateLayout.setVisibility(View.GONE);
                // Both state cards are hidden, so only the record list shown by loadRecords
                // remains.
                this.stateLayout.setVisibility(View.GONE);
                this.loadRecords(records);
                return;
            // Cleaning card: the subtitle is left as it was and no records are loaded; execution
            // falls through to default, which just returns.
            case 3:
                this.notVipStateLayout.setVisibility(View.GONE);
                this.stateLayout.setVisibility(View.VISIBLE);
                this.stateTitle.setText(this.mContext.getResources().getString(R.string.auto_cleaning_title));
                this.stateIcon.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.auto_cleaning_firstclean));
                this.startButton.setVisibility(View.GONE);
                AppSettings.getInstance().putBoolean("auto_clean_statue_end", false);

            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("onActivityResult request code = " + requestCode);
        // Only request code 9998 opens the dialog, and only while dialogShown is false.
        if (requestCode == 9998 && this.permissionDialog != null&&!this.dialogShown) {
            try {
                // Set before show so that a repeated callback is ignored; show can throw, for
                // instance after the instance state has been saved, and the exception is only
                // printed.
                this.dialogShown = true;
                this.permissionDialog.show(this.getSupportFragmentManager(), "PermissionResultDialogFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void loadRecords(List<AutoCleanRecordInfo> list) {
        // Filtering runs off the UI thread; only the adapter and view changes are posted back
        // through runOnUiThread.
        new Thread(() -> {
            List<AutoCleanRecordInfo> shownRecords = CleanRecordManager.filterRecords(list);
            AutoCleanRecordInfo lastAutoCleanRecordInfo = list.isEmpty() ? null : list.get(list.size() - 1);
            AutoCleanRecordInfo secondLastAutoCleanRecordInfo = null;
            if (list.size() >= 2) {
                secondLastAutoCleanRecordInfo = list.get(list.size() - 2);
            }
            // If filtering leaves nothing, the adapter is not updated and the RecyclerView's
            // visibility is not changed.
            if (shownRecords == null || shownRecords.isEmpty()) {
                return;
            }
            runOnUiThread(() -> {
                // The adapter receives the full list as well as the filtered subset it should
                // display.
                this.adapter.setRecords(list);
                this.adapter.setDisplayRecords(shownRecords, null);
                this.recyclerView.setVisibility(View.VISIBLE);
            });
        }).start();
    }

    /**
     * Sets stateLayout visibility first; showStatus then sets it again for states 1 and 2.
     */
    private void refreshState(boolean showDefault) {
        if (showDefault) {
            this.stateLayout.setVisibility(View.VISIBLE);
            showStatus(this.stateDefault);
        } else {
            this.stateLayout.setVisibility(View.GONE);
            showStatus(this.stateEnd);
        }
    }
}
