/*
 * Takes the queue's next card type and, if the queue allows a card for this state and the type has
 * cooled down, dispatches it by type. A card that is not shown moves the queue pointer on, so the
 * next run tries the next type. A shown type 3 or 7 is counted here.
 */
package app.splash;

import android.content.Context;

/**
 * Runs the assistant's task for a scene state: the card queue's next card, through the page, checker or shower
 * of its type, when the queue lets a card show now.
 */
public class TaskScheduler {
    public static void runTask(Context context, int state) {
        int cardType = CardQueue.nextCardType();
        if (!CardQueue.canShowCard(state, cardType)) {
            return;
        }
        // This short-circuits: a type still cooling down is not dispatched and counts as not
        // shown.
        boolean shown = CardQueue.isCooledDown(cardType) && showCard(context, state, cardType);
        if (!shown) {
            CardQueue.advanceQueuePointer();
        } else if (cardType == 3 || cardType == 7) {
            // the clean card page of the other types counts its own show
            CardQueue.onCardShown();
        }
    }

    private static boolean showCard(Context context, int state, int cardType) {
        switch (cardType) {
            case 1:
            case 2:
            case 5:
                TrampolineLauncher.scheduleLaunch(cardType);
                // Cards 1, 2 and 5 only post the page start, so true here means scheduled, not
                // displayed.
                return true;
            case 3:
                InterstitialShower shower = new InterstitialShower();
                // The scene state also serves as the shower's request source.
                shower.setRequestSource(state);
                return shower.showAd(context, state);
            case 4:
                return new PrimaryCardChecker().showCard(context, state);
            case 7:
                return new SecondaryCardChecker().showCard(context, state);
            default:
                // the cards of modules that this program does not hold
                return false;
        }
    }
}
