package com.special.home.permission;

import android.app.Activity;

/** A guide to permissions the app lacks. */
public interface PermissionGuide {
    /** True when a permission is missing, so that the guide has something to show. */
    boolean tryStart(Activity activity);

    /** Shows the guide; its page answers the activity with request code + 103. */
    void showForResult(Activity activity, int requestCode);
}
