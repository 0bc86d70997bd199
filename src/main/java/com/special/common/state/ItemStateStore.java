/*
 * Keeps per-card flags under keys built from the card id, used_ or consumed_ plus the id, and one
 * current_tip entry shared by all cards, where 0 means no card holds the tip.
 */
package com.special.common.state;

import com.special.common.preference.PreferenceBase;

/**
 * The red-dot tips of the home's cards, by card id: one card's tip is the current one at a time. Whether
 * the user has used a card's function and consumed its tip is written by that function's module.
 */
public class ItemStateStore extends PreferenceBase {
    private static final ItemStateStore instance = new ItemStateStore();

    public static ItemStateStore getInstance() {
        return instance;
    }

    /** A card may show its tip while no other card's tip is the current one. */
    public static boolean shouldShowTip(int id) {
        // Example: a stored 0 or 7 lets card 7 show its tip; a stored 4 does not.
        int current = getCurrentTip(id);
        return current == 0 || current == id;
    }

    public static boolean hasUsed(int id) {
        return instance.getBoolean("used_" + id, false);
    }

    public static boolean isTipConsumed(int id) {
        return instance.getBoolean("consumed_" + id, false);
    }

    public static void setCurrentTip(int id) {
        // Overwrites the single shared entry, so naming a new card takes the tip from the previous
        // one.
        instance.putInt("current_tip", id);
    }

    public static int getCurrentTip(int id) {
        return instance.getInt("current_tip", 0);
    }
}
