/*
 * Holds two lists in one process-wide instance: items, every picture handed to the progress
 * screen, and selectedItems, the ones it did not copy. ResultPresenter treats every handed picture
 * that is missing from selectedItems, or all of them when selectedItems is null, as recovered.
 */
package com.special.picturerecovery;

import com.special.picturerecovery.scan.RecoveredFile;

import java.util.List;

/** Hands the chosen pictures to the progress screen, and back the ones it left when cancelled (null: none). */
public class RecoveryDataHolder {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final RecoveryDataHolder instance = new RecoveryDataHolder();

    private List<RecoveredFile> items;
    private List<RecoveredFile> selectedItems;

    public static RecoveryDataHolder getInstance() {
        return instance;
    }

    public void setItems(List<RecoveredFile> items) {
        this.items = items;
    }

    public List<RecoveredFile> getItems() {
        return items;
    }

    public void setSelectedItems(List<RecoveredFile> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public List<RecoveredFile> getSelectedItems() {
        return selectedItems;
    }
}
