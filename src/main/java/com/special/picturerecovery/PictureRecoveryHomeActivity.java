/*
 * Shows picture-recovery scan results in a grid, lets the user pick files, hands them to the
 * recovering screen, and passes the outcome back to its presenter. On create it stops the shared
 * scanner and reads the launch source. It then builds the grid, whose span sizes and spacing come
 * from the presenter's items, asks the presenter to load data, and schedules an idle-time prefill
 * of the view pool. The recovery button stores the selection in RecoveryDataHolder before starting
 * PictureRecoveryingActivity for a result, and that activity reads the selection back from there.
 * The isActive flag, set in onCreate and cleared in onDestroy, stops any prefill work still queued
 * once the screen is gone.
 */
package com.special.picturerecovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.special.assistant.StringDecoder;
import com.special.base.stats.EventTracker;
import com.special.common.report.PageReporter;
import com.special.common.reward.RewardManager;
import com.special.common.navigation.NavigationHelper;
import com.special.common.settings.AppSettings;
import com.special.connector.report.IFunctionReportService;
import com.special.picturerecovery.ad.VideoAdPresenter;
import com.special.picturerecovery.cache.OnItemClickListener;
import com.special.picturerecovery.cache.RecoveryScanner;
import com.special.picturerecovery.cache.RecoveryToast;
import com.special.picturerecovery.scan.RecoveredFile;
import com.special.picturerecovery.view.PicRecoveryGridLayoutManager;
import com.special.utils.DebugLog;
import com.special.utils.StatusBarUtil;

import java.util.List;

@Route(path = "/picturerecovery/PictureRecoveryHomeActivity")
public class PictureRecoveryHomeActivity extends Activity implements RecoveryResultView {
    private ResultPresenter presenter;

    private static final String EXTRA_MODE_KEY = StringDecoder.decode("");


    private PicRecoveryGridLayoutManager layoutManager;
    private RecyclerView recyclerView;

    private RelativeLayout rewardLoadingView;
    private VideoAdPresenter rewardPresenter;

    private RecoveryToast recoveryToast;

    /**
     * Launch mode from the intent; only the value 833 makes the presenter's second constructor
     * argument true.
     */
    private int intentMode;

    /**
     * Launch source from the intent; it decides whether the reward view is forced on, which report
     * source is sent and how back is handled.
     */
    private int source;
    /**
     * Checked by the background prefill loop and by each posted pool insert, so no holder is added
     * after onDestroy clears it.
     */
    private boolean isActive;

    /**
     * Runs when the main queue first goes idle after setupRecycledPool registers it; both returns
     * are false, so the handler is removed after one call.
     */
    MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            if (!isActive) {
                return false;
            }
            DebugLog.log(StringDecoder.decode(""),
                StringDecoder.decode(""));

            // Holders are created on a worker thread, but each one is added to the pool through
            // recyclerView.post, so the pool itself is only changed on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Creates up to 40 holders of view type 5 and, below, 8 of type 4, matching
                    // the pool limits set in setupRecycledPool so that extra holders would not be
                    // kept.
                    for (int i = 0; i < 40 && isActive; i++) {
                        final RecyclerView.ViewHolder holder = presenter.getAdapter().createViewHolder(recyclerView,
                            5);
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isActive) {
                                    return;
                                }
                                recyclerView.getRecycledViewPool().putRecycledView(holder);
                            }
                        });
                    }
                    for (int i = 0; i < 8 && isActive; i++) {
                        final RecyclerView.ViewHolder holder = presenter.getAdapter().createViewHolder(recyclerView,
                            4);
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isActive) {
                                    return;
                                }
                                recyclerView.getRecycledViewPool().putRecycledView(holder);
                            }
                        });
                    }
                }
            }).start();
            return false;
        }
    };

    /**
     * Dispatches clicks by view id; any id not listed here is ignored.
     */
    private OnItemClickListener clickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(View view) {
            if (view.getId() == R.id.tv_photo_list) {
                PhotoRecoveryActivity.launch(PictureRecoveryHomeActivity.this);
            } else if (view.getId() == R.id.tv_recovery) {
                startRecovering();
            } else if (view.getId() == R.id.btn_back_main) {
                onBackPressed();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops the shared scanner singleton before this screen loads its own data.
        RecoveryScanner.getInstance().stop();
        DebugLog.log(StringDecoder.decode(""),
            StringDecoder.decode(""));
        setContentView(R.layout.activity_picture_recovery_result);
        // Must run before showRewardLoading and onBackPressed can use source, because it is what
        // sets that field.
        readIntentExtras();
        isActive = true;
        recoveryToast = new RecoveryToast(this);
        intentMode = getIntent().getIntExtra(EXTRA_MODE_KEY, 0);

        StatusBarUtil.setStatusBarColor(this, findViewById(R.id.root_layout), 0xFF2F6BD6);
        // The presenter must exist before initViews, whose span lookup and item decoration both
        // call into it.
        presenter = new ResultPresenter(this, intentMode == 833);

        initViews();
        presenter.init();
        presenter.loadData();
        // Runs after initViews has attached the adapter, since the prefill creates holders from
        // that same adapter.
        setupRecycledPool();
        EventTracker.getInstance().track(14, 0);
        AppSettings.getInstance().setMode(12);
        showRewardLoading();
        PageReporter.report(8);
    }

    /**
     * Looks up the report service by router path and sends the event type, a fixed second value
     * and the mapped source; nothing is sent when no service is found.
     */
    private void reportEvent(byte type){
        IFunctionReportService service = (IFunctionReportService) ARouter.getInstance().
            build(StringDecoder.decode("")).navigation();
        if (service == null) {
            return;
        }
        if (source == 0) {
            // 保证source不出现0的情况
            source = 1;
        }
        service.reportFunction(type, (byte) 5, NavigationHelper.toReportSource(source));
    }

    private void readIntentExtras() {
        if (getIntent() == null) {
            return;
        }
        // A missing extra gives 0; when the report service is found, reportEvent then raises the
        // field itself to 1.
        source = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        reportEvent((byte) 1);
    }

    private void showRewardLoading() {
        // Sources 101 and 102 always show the reward view; any other source shows it only when the
        // reward manager has it enabled.
        if (source != 102 && source != 101){
            if (!RewardManager.INSTANCE.isRewardEnabled()){
                return;
            }
        }
        // When the check above returns early this field stays null, which onBackPressed treats as
        // no overlay.
        rewardLoadingView = findViewById(R.id.rl_rewardloading);

        if (rewardPresenter == null) {
            rewardPresenter = new VideoAdPresenter(rewardLoadingView);
        }
        rewardPresenter.showVideoAd(this);
        reportEvent((byte) 5);
    }

    private void setupRecycledPool() {
        RecyclerView.RecycledViewPool pool = recyclerView.getRecycledViewPool();

        // Pool capacity per view type: 40 for type 5 and 8 for type 4, the same counts the idle
        // prefill creates.
        pool.setMaxRecycledViews(5, 40);
        pool.setMaxRecycledViews(4, 8);

        // queueIdle()需要空闲时才能调用，所以每次初始化后addIdleHandler
        Looper.myQueue().addIdleHandler(idleHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    /**
     * 页面初始化UI
     */
    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.picture_recovery_result_title);
        //恢复
        findViewById(R.id.tv_recovery).setOnClickListener(clickListener);

        recyclerView = findViewById(R.id.recycler);
        layoutManager = new PicRecoveryGridLayoutManager(this, 4);
        // Takes each item's spanSize out of the 4 columns; for example, spanSize 4 fills a whole
        // row and spanSize 1 takes a quarter of it.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return presenter.getItem(i).spanSize;
            }
        });

        // With no off-screen view cache, detached holders go straight to the shared pool that the
        // prefill fills.
        recyclerView.setItemViewCacheSize(0);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildViewHolder(view).getAdapterPosition();
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridManager = (GridLayoutManager) layoutManager;

                    int spanCount = gridManager.getSpanCount();
                    int spanIndex = gridManager.getSpanSizeLookup().getSpanIndex(position, spanCount);

                    int offset = presenter.getItem(position).getOffset(PictureRecoveryHomeActivity.this);
                    // Splits the item's offset across columns so the gaps stay even; with offset
                    // 12 and 4 columns, column 0 gets left 12 and right 3, and column 1 gets left
                    // 9 and right 6, so each inner gap sums to 12 and both outer edges get the
                    // full 12.
                    outRect.left = offset - (offset * spanIndex / spanCount);
                    outRect.right = offset * (spanIndex + 1) / spanCount;
                    outRect.top = 0;
                    outRect.bottom = offset;
                }
            }
        });

        // Must come before setAdapter, because RecyclerView refuses to change stable ids once the
        // adapter has observers.
        presenter.getAdapter().setHasStableIds(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(presenter.getAdapter());

        findViewById(R.id.tv_photo_list).setOnClickListener(clickListener);
        findViewById(R.id.btn_back_main).setOnClickListener(clickListener);
    }

    /**
     * 页面底部UI控制
     */
    @Override
    public void updateBottomBar(int state) {
        // The photo-list button is shown first, so every state except 4 leaves it visible. State 4
        // hides it and the bar, 3 hides only the bar, 1 and 5 show the bar, 2 follows
        // isBottomBarHidden, and any other value shows the bar.
        View bottom = findViewById(R.id.ll_bottom);

        View btnPhotos = findViewById(R.id.tv_photo_list);
        btnPhotos.setVisibility(View.VISIBLE);

        if (state == 4) {
            bottom.setVisibility(View.GONE);
            btnPhotos.setVisibility(View.GONE);
            return;
        } else if (state == 3) {
            bottom.setVisibility(View.GONE);
            return;
        }

        if (state == 1
            || state == 5) {
            bottom.setVisibility(View.VISIBLE);
            return;
        }

        if (state == 2) {
            if (presenter.isBottomBarHidden()) {
                bottom.setVisibility(View.GONE);
            } else {
                bottom.setVisibility(View.VISIBLE);
            }
            return;
        }

        bottom.setVisibility(View.VISIBLE);
    }

    /**
     * 获取recyclerview
     */
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 跳转到恢复图片页面
     */
    private void startRecovering() {
        List<RecoveredFile> selectedFiles = presenter.getSelectedFiles();
        // A null or empty selection only shows a toast and does not launch anything.
        if (selectedFiles == null || selectedFiles.isEmpty()) {
            Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            return;
        }

        // The selection goes through the RecoveryDataHolder singleton rather than the intent,
        // because the launch intent carries no extras.
        RecoveryDataHolder.getInstance().setItems(selectedFiles);
        PictureRecoveryingActivity.launch(this, ResultPresenter.REQUEST_RECOVERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK is dropped entirely, so the presenter only sees OK results.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The toast appears only when the recovery screen returns; other request codes go straight
        // to the presenter.
        if (requestCode == ResultPresenter.REQUEST_RECOVERY && recoveryToast != null) {
            recoveryToast.show();
        }
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared first so that prefill runnables still queued return without touching the pool.
        isActive = false;
        // Also removes the handler if the queue never went idle, so it cannot run after destroy.
        Looper.myQueue().removeIdleHandler(idleHandler);
        if (recoveryToast != null) {
            recoveryToast.dismiss();
        }

        presenter.destroy();

        if (rewardPresenter != null) {
            rewardPresenter.release();
            rewardPresenter = null;
        }
        DebugLog.log(StringDecoder.decode(""),
            StringDecoder.decode(""));
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the reward view is showing.
        if (rewardLoadingView != null && rewardLoadingView.getVisibility() == View.VISIBLE) {
            return;
        }

        // For these sources the task moves to the background instead of the activity finishing.
        if (source == 15
            || source == 101
            || source == 102
            || source == 103
            || source == 16
            || source == 17
        ) {
            moveTaskToBack(true);
            return;
        }

        // NavigationHelper gets the first chance; default back handling runs only when it returns
        // false.
        if (!NavigationHelper.handleBack(source, this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
