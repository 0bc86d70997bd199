/*
 * Reports each scene start to the kinfoc client under scene_start, with way=pending or way=intent.
 * trackIntent reads back the time markIntent put on the intent, so markIntent must run first or
 * the reported sent time is 0; releasePending cancels a pending intent once it has been sent.
 */
package com.special.common.workScence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.special.kinfoc.KinfocClient;

/**
 * Follows the scene pages that the app starts from the background: their intent is marked with the
 * time it is sent, each way of sending it is reported, and the pending intent is released once sent.
 */
public class SceneTracker {
    public static final String EXTRA_SENT_TIME = "scene_sent_time";

    public static void markIntent(Intent intent) {
        intent.putExtra(EXTRA_SENT_TIME, System.currentTimeMillis());
    }

    public static void trackPending(Context context, PendingIntent pendingIntent) {
        KinfocClient.report("scene_start", "way=pending&package=" + pendingIntent.getCreatorPackage(), false);
    }

    public static void releasePending(Context context, PendingIntent pendingIntent) {
        // After cancel the pending intent can no longer be sent, so call this only after sending.
        pendingIntent.cancel();
    }

    public static void trackIntent(Context context, Intent intent) {
        long sent = intent.getLongExtra(EXTRA_SENT_TIME, 0L);
        KinfocClient.report("scene_start", "way=intent&page=" + intent.getComponent()
                + "&sent=" + sent, false);
    }
}
