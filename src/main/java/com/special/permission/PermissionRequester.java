/*
 * Opens the system screen that grants drawing over other apps and records in the app settings that
 * it asked, so that hasPendingRequest can tell an unanswered request apart from no request.
 */
package com.special.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.special.base.application.BaseApplication;
import com.special.common.settings.AppSettings;
import com.special.ov.OverlayHelper;

/** Asks for the permission to draw over other apps in the system settings, for a result. */
public class PermissionRequester {
    /** Asked and not granted yet. */
    public static boolean hasPendingRequest() {
        return AppSettings.getInstance().isOverlayRequestPending()
                && !OverlayHelper.canDrawOverlays(BaseApplication.getContext());
    }

    public static void request(Activity activity) {
        // 200 is the request code the calling activity gets back in onActivityResult when it uses
        // this form.
        request(activity, 200);
    }

    public static void request(Activity activity, int requestCode) {
        // The flag is set before the screen opens, and nothing here clears it: once the permission
        // is granted, only the canDrawOverlays check makes hasPendingRequest false.
        AppSettings.getInstance().setOverlayRequestPending(true);
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), requestCode);
    }
}
