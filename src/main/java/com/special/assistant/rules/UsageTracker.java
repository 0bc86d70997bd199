/*
 * Writes a shown card's traces to the stores that gate later cards: per-type slot times in
 * AppSettings, queue counts and times in CardQueue, and popup time and time-slot counts in
 * StatsPrefs. Each method stands alone and keeps no state of its own.
 */
package com.special.assistant.rules;

import app.splash.CardQueue;

import com.special.assistant.cloudconfig.StatsPrefs;
import com.special.common.settings.AppSettings;

/**
 * Records that an assistant card was shown: the values that the card queue, AdGate's frequency rules and the
 * card checkers read.
 */
public class UsageTracker {
    /** The time a card type was last shown, in the slot that CardQueue.isCooledDown reads for it. */
    public static void saveSlotTime(int cardType, long time) {
        int slot;
        // For example, card type 13 shares slot 31 with type 5, so showing either one delays both.
        // Any type not listed falls into slot 1.
        switch (cardType) {
            case 2: slot = 3; break;
            case 6: slot = 12; break;
            case 5: case 13: slot = 31; break;
            case 7: slot = 13; break;
            case 3: slot = 15; break;
            case 14: slot = 256; break;
            default: slot = 1; break;
        }
        AppSettings.getInstance().setLastShowTime(slot, time);
    }

    /** The time of this show: the queue's show interval, AdGate's interval between shows, the primary card's check. */
    public static void saveLastTime() {
        // One timestamp per store: the queue's own record first, then the popup time and the check
        // mark in StatsPrefs.
        CardQueue.recordShowTime();
        StatsPrefs.getInstance().setLastPopupTime(System.currentTimeMillis());
        StatsPrefs.getInstance().markCheckTime();
    }

    /** Counts the show: today's count of the queue, and the count of the time slot AdGate gives now and of the day. */
    public static void incrementCount() {
        CardQueue.incrementMaxTimesCount();
        StatsPrefs prefs = StatsPrefs.getInstance();
        // The level is resolved at the time of counting; for example, level 3 adds to the
        // afternoon count. Any other level adds only to the day's count below.
        switch (AdGate.resolveAdLevel()) {
            case 1: prefs.incrementMorningCount(); break;
            case 2: prefs.incrementEveningCount(); break;
            case 3: prefs.incrementAfternoonCount(); break;
            case 4: prefs.incrementNightCount(); break;
            default: break;
        }
        prefs.incrementTodayCount();
    }

    /** Moves the card queue to its next card. */
    public static void advanceIndex() {
        CardQueue.advanceQueuePointer();
    }
}
