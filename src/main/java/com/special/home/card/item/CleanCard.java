/*
 * Home-list card for junk cleaning whose subtitle and red dot are chosen from the cleanable junk
 * size, the clean history and the tip state for tip id 1. buildSubtitle runs at construction and
 * on each refresh; it clears the red dot on the card and in CardPrefs before possibly setting it
 * again. A tap sends the reports, stamps the clean time and then launches cleanup followed by the
 * net speed page.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.special.common.settings.AppSettings;
import com.special.common.state.ItemStateStore;
import com.special.home.HomeStrings;
import com.special.home.R;
import com.special.home.card.data.CleanState;
import com.special.home.prefs.CardPrefs;
import com.special.home.stats.SignalReport;
import com.special.home.stats.SimpleReport;
import com.special.home.provider.ModuleRouter;
import com.special.utils.Logger;
import com.special.widgets.utils.SizeFormatter;

public class CleanCard extends CardItem {
    private Context context;

    public CleanCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_list_item_title_clean));
        setSubtitle(buildSubtitle());
        setIconRes(R.drawable.icon_main_item_clean);
        setButtonText(context.getString(R.string.main_list_item_btn_clean));
    }

    /**
     * The red dot and its saved flag start false, so a stale dot clears when no branch applies;
     * the default file subtitle is kept when tip 1 may not show or no branch matches.
     */
    public String buildSubtitle() {
        setRedDot(false);
        CardPrefs prefs = CardPrefs.getInstance();
        prefs.setCleanRedDot(false);
        long size = CleanState.getCleanableSize();
        float sizeInMb = SizeFormatter.toMb(size);
        String subtitle = context.getString(R.string.garbage_clean_sub_file);
        if (ItemStateStore.shouldShowTip(1)) {
            if (ItemStateStore.hasUsed(1)) {
                // Sizes are in MB: 350 gives the size subtitle plus a red dot, 50 gives the size
                // subtitle without a dot, and 10 or less falls through to the history checks.
                if (sizeInMb > 10) {
                    if (sizeInMb >= 300) {
                        setRedDot(true);
                        prefs.setCleanRedDot(true);
                    }
                    subtitle = context.getString(R.string.garbage_clean_sub, SizeFormatter.formatSize(size));
                    ItemStateStore.setCurrentTip(1);
                } else if (CleanState.isWithinThreeDays() && !CleanState.hasCleanRecord()) {
                    setRedDot(true);
                    prefs.setCleanRedDot(true);
                    subtitle = context.getString(R.string.garbage_clean_sub_never);
                    ItemStateStore.setCurrentTip(1);
                } else if (CleanState.isCleanExpired()) {
                    setRedDot(true);
                    prefs.setCleanRedDot(true);
                    subtitle = context.getString(R.string.garbage_clean_sub_over_three_days);
                    ItemStateStore.setCurrentTip(1);
                }
            } else if (!ItemStateStore.isTipConsumed(1)) {
                setRedDot(true);
                prefs.setCleanRedDot(true);
                subtitle = context.getString(R.string.garbage_clean_sub_never);
                ItemStateStore.setCurrentTip(1);
            }
        }
        return subtitle;
    }

    @Override
    public void refresh() {
        setSubtitle(buildSubtitle());
    }

    @Override
    public void onClick(Activity activity, View view) {
        Logger.info(HomeStrings.decode(""), HomeStrings.decode(""));
        SignalReport.sendPair((byte) 5, (byte) 2);
        // The third value is 1 when this card was showing its unconsumed tip 1, otherwise 2.
        SimpleReport.reportThree((byte) 2, (byte) 1, ItemStateStore.getCurrentTip(1) == 1 && !ItemStateStore.isTipConsumed(1) ? (byte) 1 : (byte) 2);
        // The clean time is saved before cleanup starts, so it is stamped even if the cleanup page
        // is left early.
        AppSettings.getInstance().setLastCleanTime(System.currentTimeMillis());
        ModuleRouter.getInstance().runCleanup(context);
        ModuleRouter.getInstance().openNetSpeed();
    }

    @Override
    public void onExpose() {
        SignalReport.sendPair((byte) 5, (byte) 1);
        setExposed(true);
    }

    @Override
    public int getCardType() {
        return 2;
    }
}
