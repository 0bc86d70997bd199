package com.special.base.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's screens. */
public abstract class BaseActivity extends AppCompatActivity {
    /** Whether this screen may show an ad now. */
    protected boolean isAdAllowed() {
        return true;
    }
}
