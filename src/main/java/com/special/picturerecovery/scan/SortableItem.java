package com.special.picturerecovery.scan;

/** An item that sorts among the others of its list. */
@SuppressWarnings("rawtypes")
public abstract class SortableItem extends RecoveryItem implements Comparable {
}
