/*
 * Drives the first-run consent page. shouldShow reads a saved flag. init must run after the layout
 * is inflated, because it looks up the agree button and wires it. A tap saves the flag, tells the
 * callback, then asks for the storage and phone permissions. The answer arrives in the host
 * activity's onRequestPermissionsResult under REQUEST_CODE_PERMISSIONS.
 */
package com.special.splash.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.special.splash.R;
import com.special.splash.prefs.SplashPrefs;

/**
 * The first-run page: the privacy notice with an agree button. It shows until it is agreed to;
 * agreeing asks the storage and phone permissions with request code 10.
 */
public class SplashDefLayout extends LinearLayout {
    public static final int REQUEST_CODE_PERMISSIONS = 10;

    public interface ISplashCallback {
        void onAgreed();
    }

    private ISplashCallback callback;
    private int state;

    public SplashDefLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean shouldShow() {
        return !SplashPrefs.getInstance().getShown();
    }

    public void setISplashCallback(ISplashCallback callback) {
        this.callback = callback;
    }

    public void init(Bundle bundle) {
        // Marks the page as shown; setState later records the permission outcome.
        state = 1;
        findViewById(R.id.splash_def_agree).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved first, so the page is not shown again even if the permission request is
                // cancelled.
                SplashPrefs.getInstance().setShown(true);
                if (callback != null) {
                    callback.onAgreed();
                }
                // The cast requires the view's context to be an Activity.
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_PERMISSIONS);
            }
        });
    }

    /** 1 shown, 2 permissions answered, 4 both granted. */
    public void setState(int state) {
        this.state = state;
    }
}
