package com.special.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Process and permission helpers. */
public class ProcessUtils {
    public static boolean hasStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
