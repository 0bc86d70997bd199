/*
 * start appends the pictures to a shared waiting list and posts a loop that copies the head of the
 * list, removes it and then reports it. The loop ends when the list is empty or cancel is called.
 * getSelectedFiles returns a snapshot of what is still waiting, which gives the pictures left
 * after a cancel. Copies keep the source's modification time and are handed to the media scanner.
 */
package com.special.picturerecovery;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.special.picturerecovery.cache.BackgroundThread;
import com.special.picturerecovery.scan.RecoveredFile;
import com.special.utils.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Copies the chosen pictures into the recovery folder one by one, on the shared background thread. */
public class RecoveryTask {
    private final Context context;
    /**
     * Every access locks the list itself, because the background loop and callers on other threads
     * both touch it.
     */
    private final List<RecoveredFile> waiting = new ArrayList<>();
    /**
     * Checked once per picture, so the copy in progress always finishes after a cancel.
     */
    private volatile boolean cancelled;

    public interface OnProgressListener {
        /** A picture is done, on the background thread. */
        void onProgress(RecoveredFile item);
    }

    public RecoveryTask(Context context) {
        this.context = context;
    }

    /** The folder that recovered pictures are copied to, among the phone's pictures. */
    public static File getOutputDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Recovered");
    }

    public void start(List<RecoveredFile> items, final OnProgressListener listener) {
        synchronized (waiting) {
            waiting.addAll(items);
        }
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                while (!cancelled) {
                    RecoveredFile item;
                    synchronized (waiting) {
                        if (waiting.isEmpty()) {
                            return;
                        }
                        // The item stays in the list while it is copied, so a snapshot taken
                        // during a copy still counts it as not done.
                        item = waiting.get(0);
                    }
                    copy(item.getFile());
                    synchronized (waiting) {
                        waiting.remove(item);
                    }
                    // Reported even when the copy failed, because copy only logs the IOException
                    // and returns normally.
                    listener.onProgress(item);
                }
            }
        });
    }

    /** The pictures not copied yet. */
    public List<RecoveredFile> getSelectedFiles() {
        synchronized (waiting) {
            return new ArrayList<>(waiting);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    private void copy(File source) {
        File dir = getOutputDir();
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(dir, name);
        // Adds _1, _2 and so on before the last dot until the name is free: IMG.jpg becomes
        // IMG_1.jpg, and a name with no dot, such as "file", becomes "file_1".
        for (int i = 1; target.exists(); i++) {
            target = new File(dir, dot < 0 ? name + "_" + i : name.substring(0, dot) + "_" + i + name.substring(dot));
        }
        // Runs after the name check, which works on a missing folder because exists is then false.
        dir.mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            DebugLog.w("RecoveryTask", "not recovered: " + source + " " + e);
            return;
        }
        // Keeps the picture's own time, so the recovered list sorts by when the picture was taken
        // or changed, not by when it was copied.
        target.setLastModified(source.lastModified());
        // Registers the copy with the media store so that galleries list it.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{target.getPath()}, null, null);
    }
}
