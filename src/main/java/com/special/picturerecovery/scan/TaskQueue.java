/*
 * Collects one channel's recovered files without duplicates and turns them into list rows on
 * demand. fetch clears the shared result list, lets loadSection append the header and the sorted
 * files, then hands back a copy. Callers therefore never hold the list that the next fetch
 * rewrites. All access to files goes through synchronized methods.
 */
package com.special.picturerecovery.scan;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

/** The pictures of one channel of the result list, and the rows made of them. */
public class TaskQueue {
    protected ExecutorService executor;
    int channelType;
    protected final List<RecoveryItem> result = new ArrayList<>();
    protected final SectionHeader sectionHeader = new SectionHeader();
    protected final List<RecoveredFile> files = new ArrayList<>();

    public TaskQueue(ExecutorService executor) {
        this.executor = executor;
    }

    public synchronized void add(RecoveredFile file) {
        // contains relies on RecoveredFile equality, so an equal file added twice is kept once.
        if (!files.contains(file)) {
            files.add(file);
        }
    }

    public synchronized void remove(RecoveredFile file) {
        files.remove(file);
    }

    public synchronized int count() {
        return files.size();
    }

    /** The rows of a section: the channel's header, then its pictures, newest first. */
    @SuppressWarnings("unchecked")
    protected void loadSection(Context context, int sectionId, boolean onlyFinishScan) {
        // An empty channel adds nothing, not even its header.
        if (files.isEmpty()) {
            return;
        }
        // Sorting a copy leaves files in insertion order.
        List<RecoveredFile> sorted = new ArrayList<>(files);
        // Reverse natural order, so the item that is greatest by compareTo comes first.
        Collections.sort(sorted, Collections.reverseOrder());
        sectionHeader.sectionIndex = sectionId;
        sectionHeader.sizePx = 0;
        sectionHeader.label = TaskManager.typeName(channelType);
        // The same header object is reused on every fetch; its index and label are rewritten each
        // time.
        result.add(sectionHeader);
        result.addAll(sorted);
    }

    public synchronized List<RecoveryItem> fetch(Context context, int priority, boolean onlyScanFinish) {
        result.clear();
        loadSection(context, priority, onlyScanFinish);
        return new ArrayList<>(result);
    }
}
