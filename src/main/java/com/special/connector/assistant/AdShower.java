/*
 * Subclasses decide and show in showAd, returning whether the ad shows. The caller sets
 * requestSource before showing, and mCallback, once a subclass has set it, is told when a planned
 * show fails.
 */
package com.special.connector.assistant;

import android.content.Context;

/** A shower of the assistant's ads: it checks whether its ad may show now, and if so loads and shows it. */
public abstract class AdShower {
    /** Told when an ad that was to show could not. */
    public interface ShowCallback {
        void onShowFailed(Context context, int adType, int requestSource);
    }

    protected ShowCallback mCallback;
    private int requestSource;

    public abstract boolean showAd(Context context, int adType);

    /** The scene state whose task asked for the ad. */
    public int getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(int requestSource) {
        this.requestSource = requestSource;
    }
}
