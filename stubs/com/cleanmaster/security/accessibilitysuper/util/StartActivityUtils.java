package com.cleanmaster.security.accessibilitysuper.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Stand-in for the security SDK's page starter. The ROM's own autostart settings are not to be had: it opens
 * the app's details in the system settings, for result 9998.
 */
public class StartActivityUtils {
    public static void startToAutoStartSetting(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())), 9998);
    }
}
