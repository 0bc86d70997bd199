/*
 * On each resume the page hands itself to ActivityHolder's setActivity. onAdReady calls two hooks
 * that are empty here: onStatusUpdate first, then onLeaveApp.
 */
package com.special.base.activity;

import app.splash.ActivityHolder;

/**
 * The base of the pages from which the assistant's video ad opens. It tells its page when the ad is ready
 * (the ad page opens over it), and is the page the assistant falls back to while it is in front.
 */
public abstract class VideoBaseActivity extends BaseActivity {
    /** The assistant's video ad is ready and opens over this page. */
    public void onAdReady() {
        // The status hook runs before the leave hook, so a subclass can update the page before the
        // ad covers it.
        onStatusUpdate();
        onLeaveApp();
    }

    public void onStatusUpdate() {
    }

    /** The page is left for the ad. */
    public void onLeaveApp() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after super.onResume, so the page is already resumed when it is handed over.
        ActivityHolder.getInstance().setActivity(this);
    }
}
