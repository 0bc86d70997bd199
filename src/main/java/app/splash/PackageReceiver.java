/*
 * Turns package broadcasts into the install page. register installs a receiver for added, removed
 * and replaced packages. onReceive maps each event to an install type and passes the package name
 * on.
 */
package app.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

/** Opens the install page when an app is installed (2), removed (1) or replaced (3). */
public class PackageReceiver extends BroadcastReceiver {
    /** Package broadcasts reach only receivers registered at run time. */
    public static void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        context.registerReceiver(new PackageReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // An update sends removed and added with EXTRA_REPLACING set, and then replaced. The
        // flagged pair is dropped, so one update opens the page once, as type 3.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        int installType;
        if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
            installType = 3;
        } else if (replacing || data == null) {
            return;
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            installType = 2;
        } else {
            installType = 1;
        }
        // The package name is the part of the URI after the package scheme. A replace with no data
        // passes "".
        InstallAssistantActivity.launchInstallPage(context, data == null ? "" : data.getSchemeSpecificPart(), installType);
    }
}
