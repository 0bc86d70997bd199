/*
 * Lists the files in the recovery folder that a known FileType matches, sorts them by modification
 * time and shows them as a three-column grid of square cells. It reads the folder once, in
 * onCreate, so pictures copied while the screen is open appear only when it is opened again.
 */
package com.special.picturerecovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.special.picturerecovery.cache.FileType;
import com.special.picturerecovery.cache.FileTypeDetector;
import com.special.picturerecovery.cache.ImageLoaderHelper;
import com.special.utils.DimenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The pictures recovered so far: those in the recovery folder, newest first. */
public class PhotoRecoveryActivity extends Activity {
    private final List<File> photos = new ArrayList<>();

    public static void launch(Context context) {
        Intent intent = new Intent(context, PhotoRecoveryActivity.class);
        // The platform requires a new task when starting an activity from a context that is not an
        // activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_recovery);
        findViewById(R.id.btn_back_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.picture_recovery_list_title);
        // The list caption view is hidden on this screen.
        findViewById(R.id.tv_photo_list).setVisibility(View.GONE);
        // Null when the folder doesn't exist yet, for example before any picture has been
        // recovered; an empty array then leads to the empty text.
        File[] files = RecoveryTask.getOutputDir().listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (FileTypeDetector.detectType(file.getPath(), FileType.values()) != null) {
                photos.add(file);
            }
        }
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b is compared before a, so the newest file comes first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        findViewById(R.id.tv_empty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        // The cell side is a third of the screen width: 1080 px gives 360 px cells.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A 2 dp padding inside each cell forms the gaps between pictures.
                int gap = DimenUtils.dpToPx(parent.getContext(), 2.0f);
                image.setPadding(gap, gap, gap, gap);
                image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                // ViewHolder is abstract, hence the empty subclass.
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Each bind loads the picture at its position, bounded by the cell size, into the
                // recycled view.
                ImageLoaderHelper.displayImage(photos.get(position).getPath(), (ImageView) holder.itemView, null, false, size, size);
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        });
    }
}
