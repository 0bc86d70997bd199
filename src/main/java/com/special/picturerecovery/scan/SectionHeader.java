/*
 * A full-width row with view type 4 and a span of 4 columns, so getOffset gives it no gap.
 */
package com.special.picturerecovery.scan;

/** The header row over a group of the list: its label, its text size when set, and whether the group is open. */
public class SectionHeader extends RecoveryItem {
    public String label = "";
    public int sectionIndex;
    public int sizePx;
    public boolean selected;

    public SectionHeader() {
        this.viewType = 4;
        this.spanSize = 4;
    }
}
