/*
 * Shows short toasts and opens addresses in whichever app handles a view intent.
 */
package com.special.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** Tips and pages. */
public class PageNavigator {
    public static void showTip(Activity activity, String tip) {
        Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
    }

    /** Opens a page by its address. */
    public static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context start the activity. If no app handles the address,
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
