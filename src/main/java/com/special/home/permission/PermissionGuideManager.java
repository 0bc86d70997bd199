/*
 * Eager singleton; each call builds a new MissingPermissionGuide for the group, so no guide state
 * is kept between calls.
 */
package com.special.home.permission;

import android.app.Activity;
import android.content.Intent;

/** Shows the missing-permission guide of a group of permissions, when one of them is missing. */
public class PermissionGuideManager {
    private static final PermissionGuideManager instance = new PermissionGuideManager();

    public static PermissionGuideManager getInstance() {
        return instance;
    }

    public boolean shouldShow(Activity activity, int group) {
        // Makes the same check that show makes before it shows anything.
        return new MissingPermissionGuide(group).tryStart(activity);
    }

    /** Shows the guide for the entry that asked (0: the clean button, 1: the permission card). */
    public void show(Activity activity, Intent intent, int group, int entry) {
        PermissionGuide guide = new MissingPermissionGuide(group);
        if (guide.tryStart(activity)) {
            // The entry number is passed as the request code, so the guide's page answers with
            // entry + 103.
            guide.showForResult(activity, entry);
        }
    }
}
