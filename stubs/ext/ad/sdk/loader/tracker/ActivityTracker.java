package ext.ad.sdk.loader.tracker;

import android.app.Activity;

/** Stand-in for the ad SDK's activity tracker: the stand-in SDK holds no activities, so there is nothing to track. */
public class ActivityTracker {
    public static void onActivityStopped(Activity activity) {
    }
}
