/*
 * Gives the app's screens default ad hooks. isAdAllowed answers true, and onAdShown and onAdClosed
 * do nothing until a subclass overrides them.
 */
package com.special.base.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's screens. */
public abstract class BaseActivity extends AppCompatActivity {
    /** Whether this screen may show an ad now. */
    protected boolean isAdAllowed() {
        return true;
    }

    /** Told that a full-screen ad shows over this screen; allowed is whether an ad was allowed before it. */
    protected void onAdShown(boolean allowed) {
    }

    /** Told that the full-screen ad over this screen closed; allowed is whether ads are allowed again. */
    protected void onAdClosed(boolean allowed) {
    }
}
