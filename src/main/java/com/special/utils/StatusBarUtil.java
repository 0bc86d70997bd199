/*
 * Reads the system status bar height and colours the bar.
 */
package com.special.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

/** Status bar helpers. */
public class StatusBarUtil {
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimension by name; returns 0 when the system defines none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Colours the status bar and keeps the content below it. The colour is a colour resource
     * or, where no resource has that id, a colour value.
     */
    public static void setStatusBarColor(Activity activity, ViewGroup root, int colorRes) {
        int color;
        try {
            color = activity.getResources().getColor(colorRes);
        } catch (Resources.NotFoundException e) {
            // When colorRes is not a resource id, it is used directly as an ARGB colour.
            color = colorRes;
        }
        activity.getWindow().setStatusBarColor(color);
        if (root != null) {
            // Lets the root pad itself for the system bars, so content is not drawn under the
            // status bar.
            root.setFitsSystemWindows(true);
        }
    }
}
