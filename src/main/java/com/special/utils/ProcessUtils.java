/*
 * Answers questions about the running app and device: whether storage write permission is held,
 * which kind of network is active, and whether the current process is the main one.
 */
package com.special.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

/** Process and permission helpers. */
public class ProcessUtils {
    public static boolean hasStoragePermission(Context context) {
        // checkCallingOrSelfPermission also passes when this process itself holds the permission.
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The active network: 0 none, 1 WiFi, 2 mobile, 3 other. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // An ethernet connection, for example, is neither WiFi nor mobile and returns 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    /** Whether this is the app's main process, the one named after its package. */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            // When the process list cannot be read, the process is taken to be the main one.
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                // A secondary process usually carries a suffix after the package name, such as a
                // colon and a name, so the equality fails for it.
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
