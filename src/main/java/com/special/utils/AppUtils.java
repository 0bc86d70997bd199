/*
 * Looks up other apps by package name through the PackageManager. A package that is not installed
 * gives a null icon or an empty name instead of an exception.
 */
package com.special.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/** An installed app's icon and name; null or "" when it is not installed. */
public class AppUtils {
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager manager = context.getPackageManager();
            // Flag 0 asks for no extra data, since only the label is needed.
            ApplicationInfo info = manager.getApplicationInfo(packageName, 0);
            // valueOf turns the CharSequence label into a String.
            return String.valueOf(manager.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
