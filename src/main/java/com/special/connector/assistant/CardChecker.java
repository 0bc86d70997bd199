/*
 * Subclasses name a card type and show their card in showCard.
 */
package com.special.connector.assistant;

import android.content.Context;

/** A card of the assistant's queue: it checks whether its card may show now, and if so schedules it. */
public abstract class CardChecker {
    /** The scene of the card page that the checker schedules: its card type. */
    protected final int launchKey = getCardType();

    public abstract int getCardType();

    public abstract boolean showCard(Context context, int cardId);
}
