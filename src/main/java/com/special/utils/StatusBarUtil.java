package com.special.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/** Status bar helpers. */
public class StatusBarUtil {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Colours the status bar and keeps the content below it. */
    public static void setStatusBarColor(Activity activity, ViewGroup root, int colorRes) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        if (root != null) {
            root.setFitsSystemWindows(true);
        }
    }
}
