/*
 * A list item with view type 1 and span size 4 that holds up to five RecoveredFile results, picks
 * a mode label and cycles through two fixed sets of five labels.
 */
package com.special.picturerecovery.scan;

import com.special.assistant.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Responsible for holding recovery scan results
 */
public class ScanResultHolder extends RecoveryItem {

    public ScanResultHolder() {
        this.viewType = 1;
        this.spanSize = 4;
    }

    public int type;
    public int mode = 0;

    private int primaryIndex = 0;

    private String[] primaryLabels = {StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode("")};
    private String[] secondaryLabels = {StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode("")};
    private int secondaryIndex = 0;

    public String getModeLabel() {
        // Mode 1 and mode 2 each have their own label; any other mode gives an empty string.
        if (mode == 1) return StringDecoder.decode("");
        if (mode == 2) return StringDecoder.decode("");
        return "";
    }

    public String nextSecondaryLabel() {
        // The index is incremented before use, so the first call returns the second label and
        // calls go 1, 2, 3, 4, 0, 1 and so on.
        return secondaryLabels[++secondaryIndex % secondaryLabels.length];
    }
    public String nextPrimaryLabel() {
        return primaryLabels[++primaryIndex % primaryLabels.length];
    }

    public List<RecoveredFile> results = new ArrayList<>();

    /**
     * Null or empty input is ignored, and so is any call once five results are held, so the first
     * full set stays. Otherwise the results are replaced with the first five RecoveredFile entries
     * at most, and other item kinds are skipped.
     */
    public void setResults(List<RecoveryItem> items) {
        if (items == null || items.isEmpty()) return;
        if (results.size() >= 5) return;
        results.clear();
        for (RecoveryItem file : items) {
            if (results.size() >= 5) break;
            if (file instanceof RecoveredFile) {
                results.add((RecoveredFile) file);
                if (results.size() >= 5) break;
            }
        }
    }

}
