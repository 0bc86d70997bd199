/*
 * init only asks for storage access, and the scan starts from resume or from a granted permission
 * answer through loadData. The scanner reports on the main thread to onScanned, which sets each
 * picture's flags and dispatches it to the task manager. refresh then loads the shown channel
 * asynchronously, and show rebuilds the rows with the scan header always at position 0. While a
 * scan runs, nextLabel redraws the header once a second. The row list and the flags are touched
 * only on the main thread, because every asynchronous result is posted back through the handler
 * before it changes anything.
 */
package com.special.picturerecovery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.special.picturerecovery.cache.FileType;
import com.special.picturerecovery.cache.FileTypeDetector;
import com.special.picturerecovery.cache.ImageLoaderHelper;
import com.special.picturerecovery.cache.OnItemClickListener;
import com.special.picturerecovery.scan.ErrorMessages;
import com.special.picturerecovery.scan.FileItemCache;
import com.special.picturerecovery.scan.RecoveredFile;
import com.special.picturerecovery.scan.RecoveryConfig;
import com.special.picturerecovery.scan.RecoveryItem;
import com.special.picturerecovery.scan.ScanResultHolder;
import com.special.picturerecovery.scan.SectionHeader;
import com.special.picturerecovery.scan.TaskManager;
import com.special.utils.ProcessUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The result screen's work: asks for the storage permission, scans for deleted pictures, sorts them into the
 * task manager's channels and shows one channel as a grid under a scan header (channel 2, with the pre-scan's
 * recent group, when opened for recent pictures; else channel 1, all), keeps the pictures chosen, and takes the
 * recovered ones out of the list when the progress screen returns.
 */
public class ResultPresenter {
    /**
     * Request codes that tell the permission answer apart from the progress screen's result.
     */
    static final int REQUEST_PERMISSION = 4343;
    static final int REQUEST_RECOVERY = 4342;

    private final RecoveryResultView view;
    /**
     * 2 for recent mode and 1 for all pictures; it is used both as the header mode and for both
     * channel arguments of loadItemsAsync.
     */
    private final int channel;
    private final TaskManager taskManager;
    private final ScanResultHolder header = new ScanResultHolder();
    private final List<RecoveryItem> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Adapter adapter = new Adapter();
    private DeletedFileScanner scanner;
    /**
     * Guards loadData against starting a second scan and chooses the header's rolling labels over
     * its final ones.
     */
    private boolean scanning;
    /**
     * Set once the first scan has reported, so that later resumes don't scan again.
     */
    private boolean loaded;

    /**
     * Re-posts itself every second only while scanning is true, so it stops by itself after the
     * scan; destroy also removes it.
     */
    private final Runnable nextLabel = new Runnable() {
        @Override
        public void run() {
            if (scanning) {
                adapter.notifyItemChanged(0);
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public ResultPresenter(RecoveryResultView view, boolean recentMode) {
        this.view = view;
        this.channel = recentMode ? 2 : 1;
        this.taskManager = new TaskManager(recentMode);
        header.mode = channel;
        items.add(header);
    }

    public void init() {
        if (!ProcessUtils.hasStoragePermission(view.getContext())) {
            // State 4 hides the bar and shows the list button while access is missing.
            view.updateBottomBar(4);
            ((Activity) view.getContext()).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }

    public void loadData() {
        if (scanning || !ProcessUtils.hasStoragePermission(view.getContext())) {
            return;
        }
        scanning = true;
        // State 3 hides the bar for the duration of the scan.
        view.updateBottomBar(3);
        scanner = new DeletedFileScanner(view.getContext());
        scanner.setMaxDepth(new RecoveryConfig().scanDepth);
        scanner.setScanListener(new DeletedFileScanner.ScanListener() {
            @Override
            public void onEmpty() {
                // Empty results and errors both go through onScanned, so scanning ends and loaded
                // is set the same way as after a full scan.
                onScanned(new ArrayList<DeletedFileScanner.ScannedFile>());
            }

            @Override
            public void onError(int error, String filePath) {
                Toast.makeText(view.getContext(), ErrorMessages.getMessage(error), Toast.LENGTH_SHORT).show();
                onScanned(new ArrayList<DeletedFileScanner.ScannedFile>());
            }

            @Override
            public void onDuplicateRemoved() {
            }

            @Override
            public void onCompleted(List<DeletedFileScanner.ScannedFile> files, float time) {
                onScanned(files);
            }
        });
        scanner.start();
        // The header starts rolling right away and stops at the first tick after scanning turns
        // false.
        handler.post(nextLabel);
    }

    private void onScanned(List<DeletedFileScanner.ScannedFile> files) {
        // These are the records that DeletedFileScanner.ScannedFile.recover writes; this
        // ScanResultHolder is a different class from the header's.
        Map<String, ?> kept = com.special.picturerecovery.cache.ScanResultHolder.getInstance().getRecords();
        for (DeletedFileScanner.ScannedFile found : files) {
            // Copies already in the recovery folder are skipped.
            if (found.isExcluded()) {
                continue;
            }
            File file = found.getFile();
            RecoveredFile item = FileItemCache.getOrCreate(file.getPath());
            // True when any folder or name in the path starts with a dot:
            // /storage/emulated/0/.thumbnails/a.jpg is hidden.
            item.hidden = file.getPath().contains(File.separator + ".");
            // True when the extension names no type, so the file was accepted by its content, as
            // with a cache file that has no extension.
            item.deepScan = FileTypeDetector.detectByExtension(file, FileType.values()) == null;
            // Marks pictures that recover has already recorded.
            item.scanned = kept.containsKey(file.getPath());
            taskManager.dispatch(item);
        }
        scanning = false;
        loaded = true;
        refresh();
    }

    /** Loads the shown channel's rows off the main thread, then shows them. */
    private void refresh() {
        taskManager.loadItemsAsync(view.getContext(), channel, channel, new TaskManager.ResultCallback<List<RecoveryItem>>() {
            @Override
            public void onResult(final List<RecoveryItem> result) {
                // The callback may arrive on another thread; posting it keeps every change to
                // items on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(result);
                    }
                });
            }
        });
    }

    private void show(List<RecoveryItem> result) {
        items.clear();
        // The header is re-added first so that it always stays at position 0.
        items.add(header);
        if (result != null) {
            items.addAll(result);
        }
        // The header gets the full row list, itself included; its results decide the empty check
        // below and the preview.
        header.setResults(items);
        adapter.notifyDataSetChanged();
        // 3 hides the bar when nothing was found, and 5 shows it.
        view.updateBottomBar(header.results.isEmpty() ? 3 : 5);
    }

    public RecyclerView.Adapter<Holder> getAdapter() {
        return adapter;
    }

    public RecoveryItem getItem(int position) {
        return items.get(position);
    }

    public void resume() {
        // If loadData returned early without access, loaded stays false and the next resume tries
        // again.
        if (!loaded) {
            loadData();
        }
    }

    /** Whether no picture is chosen, so there is nothing to recover. */
    public boolean isBottomBarHidden() {
        // Walks every row on each call.
        return getSelectedFiles().isEmpty();
    }

    public List<RecoveredFile> getSelectedFiles() {
        List<RecoveredFile> selected = new ArrayList<>();
        for (RecoveryItem item : items) {
            if (item instanceof RecoveredFile && ((RecoveredFile) item).selected) {
                selected.add((RecoveredFile) item);
            }
        }
        return selected;
    }

    /** Takes the pictures recovered (all that were chosen but the ones left on cancel) out of the list. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the progress screen with a count above zero removes
        // anything.
        if (requestCode != REQUEST_RECOVERY || resultCode != Activity.RESULT_OK || data == null
                || data.getIntExtra(PictureRecoveryingActivity.EXTRA_RESULT_COUNT, 0) == 0) {
            return;
        }
        // Null means nothing was left, so every handed picture counts as recovered; contains
        // compares with equals.
        List<RecoveredFile> left = RecoveryDataHolder.getInstance().getSelectedItems();
        for (RecoveredFile file : RecoveryDataHolder.getInstance().getItems()) {
            if (left == null || !left.contains(file)) {
                // Clears the choice before the removal, so the picture is not selected if it shows
                // up again.
                file.selected = false;
                taskManager.removeFromAll(file, null);
            }
        }
        refresh();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // Only the first result, READ_EXTERNAL_STORAGE, is checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadData();
        } else {
            // Without access no scan runs and loaded stays false.
            view.updateBottomBar(4);
        }
    }

    public void destroy() {
        // Clearing the flag and the handler stops the header tick, and scanner.stop turns its
        // pending report into a no-op.
        scanning = false;
        handler.removeCallbacksAndMessages(null);
        if (scanner != null) {
            scanner.stop();
        }
        taskManager.shutdown();
    }

    /** Rows by view type: 1 the scan header, 4 a group header, 5 a picture. */
    private class Adapter extends RecyclerView.Adapter<Holder> {
        @Override
        public int getItemViewType(int position) {
            return items.get(position).viewType;
        }

        @Override
        public long getItemId(int position) {
            // The id follows object identity, so the same row object keeps its id when show
            // rebuilds the list.
            return System.identityHashCode(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 1 is the scan header and 4 a group header; every other type uses the picture
            // layout.
            int layout = viewType == 1 ? R.layout.item_pic_recovery_header
                    : viewType == 4 ? R.layout.item_pic_recovery_section : R.layout.item_pic_recovery_photo;
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            RecoveryItem item = items.get(position);
            Context context = holder.itemView.getContext();
            if (item instanceof RecoveredFile) {
                RecoveredFile file = (RecoveredFile) item;
                ImageLoaderHelper.displayImage(file.getPath(), holder.image, null, false, 0, 0);
                holder.check.setChecked(file.selected);
                holder.text.getLayoutParams().height = file.getItemHeight(context);
                holder.text.setText(file.getModifiedText());
            } else if (item instanceof SectionHeader) {
                SectionHeader section = (SectionHeader) item;
                holder.text.setText(section.label);
                // A size of 0 or less keeps the layout's text size.
                if (section.sizePx > 0) {
                    holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, section.sizePx);
                }
            } else if (item == header) {
                // After the scan, the message code is 2000 plus the count capped at 999: 37
                // pictures give 2037, and 1500 give 2999.
                holder.text.setText(scanning ? header.nextPrimaryLabel()
                        : ErrorMessages.getMessage(2000 + Math.min(taskManager.countItems(context, channel), 999)));
                holder.detail.setText(scanning ? header.nextSecondaryLabel() : header.getModeLabel());
                // The first result gives the preview, and there is none when nothing was found.
                String preview = header.results.isEmpty() ? null : header.results.get(0).getPath();
                ImageLoaderHelper.displayImage(preview, holder.image, null, false, 0, 0);
            }
        }
    }

    /** A row's views; a click on a picture chooses it or not, on a group header opens or closes the group. */
    class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CheckBox check;
        final TextView text;
        final TextView detail;
        final OnItemClickListener clicks = new OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Positions are unknown during layout changes, so such clicks are dropped.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                RecoveryItem item = items.get(position);
                if (item instanceof RecoveredFile) {
                    ((RecoveredFile) item).selected = !((RecoveredFile) item).selected;
                    adapter.notifyItemChanged(position);
                    // State 2 shows the bar while a picture is chosen.
                    view.updateBottomBar(2);
                } else if (item instanceof SectionHeader) {
                    ((SectionHeader) item).selected = !((SectionHeader) item).selected;
                    // Opening or closing a group changes which rows the channel gives, so the rows
                    // are reloaded.
                    refresh();
                }
            }
        };

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_photo);
            check = itemView.findViewById(R.id.cb_select);
            text = itemView.findViewById(R.id.tv_label);
            detail = itemView.findViewById(R.id.tv_detail);
            // The header row gets the listener too, but its click matches neither branch and does
            // nothing.
            itemView.setOnClickListener(clicks);
        }
    }
}
