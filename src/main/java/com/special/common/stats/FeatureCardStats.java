/*
 * Builds one feature_card report row with three int columns and commits it; each call sends a
 * separate row, so call once per card event.
 */
package com.special.common.stats;

import com.special.kinfoc.KinfocReporter;

/** The report row of a feature card: its type, the action and the notification it came from. */
public class FeatureCardStats {
    public static void record(int type, int action, int notificationId) {
        KinfocReporter row = new KinfocReporter("feature_card");
        row.setInt("type", type);
        row.setInt("action", action);
        row.setInt("notification_id", notificationId);
        row.commit();
    }
}
