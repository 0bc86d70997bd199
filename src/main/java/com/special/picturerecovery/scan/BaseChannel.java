/*
 * Groups recovered pictures under one header. The header's label is the message text for the
 * group's id. load resets both the label and the list, so an instance can be reused for another
 * id.
 */
package com.special.picturerecovery.scan;

import java.util.ArrayList;
import java.util.List;

/** A group of pictures under a header named by the group's id. */
public class BaseChannel {
    public final SectionHeader header = new SectionHeader();
    protected final List<RecoveredFile> items = new ArrayList<>();

    public BaseChannel(int id) {
        load(id);
    }

    /** Makes this the empty group of the id. */
    public void load(int id) {
        header.label = ErrorMessages.getMessage(id);
        items.clear();
    }

    public void remove(RecoveredFile file) {
        items.remove(file);
    }

    public List<RecoveredFile> getItems() {
        return items;
    }
}
