/*
 * Wraps a File as a list entry (view type 5, kind 1) with public flags that other code sets to
 * route and mark it. Ordering compares modification times, and equality and hash code use the
 * absolute path, so two instances for the same path match in collection operations such as
 * contains and remove.
 */
package com.special.picturerecovery.scan;

import android.content.Context;

import androidx.annotation.NonNull;

import com.special.assistant.StringDecoder;
import com.special.utils.DimenUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

public class RecoveredFile extends SortableItem implements Serializable {

    private File file;

    public String sourceTag = "";

    public boolean hasThumbnail;

    /**
     * When set, TaskManager.dispatch sends the item to channel 2; it takes precedence over
     * deepScan.
     */
    public boolean scanned;

    public boolean selected;

    public boolean deepScan;

    public boolean hidden;

    @Override
    public int compareTo(@NonNull Object o) {
        return compareItem((RecoveryItem) o);
    }

    public RecoveredFile(File file) {
        this.viewType = 5;
        this.kind = 1;
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    @Override
    public int compareItem(@NonNull RecoveryItem item) {
        if (item instanceof RecoveredFile) {
            if (this.file != null && ((RecoveredFile) item).file != null) {
                // The long difference is reduced to its sign instead of being cast to int, which
                // could overflow; for example, a file 5000 ms newer gives 1.
                long ret = this.file.lastModified()
                        - ((RecoveredFile) item).file.lastModified();
                return ret == 0 ? 0 : (ret > 0 ? 1 : -1);
            }
        }
        // Used when the other item is not a RecoveredFile or either file is null.
        return super.compareItem(item);
    }

    public String getPath() {
        if (this.file == null) {
            return "";
        }
        return this.file.getAbsolutePath();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof RecoveredFile) {
            return ((RecoveredFile) obj).file.getAbsolutePath().equals(this.file.getAbsolutePath());
        }

        return false;
    }

    @Override
    public int hashCode() {
        return file.getAbsolutePath().hashCode();
    }

    public String getName() {
        if (this.file != null) {
            return file.getName();
        }
        return "";
    }

    @Override
    public int getItemHeight(Context context) {
        return DimenUtils.dpToPx(context, 11.0f);
    }

    public String getModifiedText() {
        try {
            // Any exception while building the text yields an empty string.
            return StringDecoder.decode("") + new Date(file.lastModified()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
