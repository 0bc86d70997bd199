/*
 * Home-screen card whose subtitle and red dot depend on boost history and tip state. buildSubtitle
 * chooses text from whether a boost is due, using an IBoostProvider looked up through ARouter,
 * then may replace it with a red-dot tip. That choice is recorded in CardPrefs and ItemStateStore.
 * onClick reads the recorded tip to tag its report, then calls the provider's launch with 100.
 * Each provider lookup is repeated per call, and every path handles a null provider.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.state.ItemStateStore;
import com.special.connector.boost.IBoostProvider;
import com.special.home.HomeStrings;
import com.special.home.R;
import com.special.home.prefs.CardPrefs;
import com.special.home.stats.SignalReport;
import com.special.home.stats.SimpleReport;
import com.special.utils.Logger;
import com.special.widgets.utils.SizeFormatter;

import java.util.Random;

public class BoostCard extends CardItem {
    private Context context;

    public BoostCard(Context context) {
        // Must come before buildSubtitle, which formats resources through this context.
        this.context = context;
        setTitle(context.getString(R.string.main_list_item_title_boost));
        setSubtitle(buildSubtitle());
        setIconRes(R.drawable.icon_main_item_boost);
        setButtonText(context.getString(R.string.main_list_item_btn_boost));
    }

    public String buildSubtitle() {
        String sub = "";
        // The in-memory flag and the stored CardPrefs flag are both cleared first, so a refresh
        // where no tip branch matches drops a dot left from an earlier call.
        setRedDot(false);
        
        // Clear red dot
        CardPrefs prefs = CardPrefs.getInstance();
        prefs.setBoostRedDot(false);
        
        // Default text is a prompt when due; otherwise the text is formatted with the last clean
        // time, or with an empty argument when that time is 0 or no provider is found.
        if (isCleanDue()) {
            sub = context.getString(R.string.process_sub);
        } else {
            String time = getLastCleanTime() > 0 
                ? SizeFormatter.format(getLastCleanTime()) 
                : "";
            sub = context.getString(R.string.process_clean_sub, time);
        }

        // The first-time tip applies while the feature was never used and the tip is not consumed,
        // and shows a random percent. After use, a dot returns only when a boost is due and the
        // process count reaches the threshold.
        if (ItemStateStore.shouldShowTip(3)) {
            if (!ItemStateStore.hasUsed(3)) {
                if (!ItemStateStore.isTipConsumed(3)) {
                    // Show red dot tip
                    setRedDot(true);
                    prefs.setBoostRedDot(true);
                    sub = context.getString(R.string.process_sub_red, randomPercent());
                    // onClick checks this recorded tip 3 to report 1 rather than 2.
                    ItemStateStore.setCurrentTip(3);
                }
            } else if (isCleanDue()) {
                // Already shown, check if re-show
                if (isProcessCountHigh()) {
                    setRedDot(true);
                    prefs.setBoostRedDot(true);
                    sub = context.getString(R.string.main_boost_tab_desc_red_dot, getProcessCount()) 
                        + HomeStrings.get("");
                    ItemStateStore.setCurrentTip(3);
                }
            }
        }
        return sub;
    }

    // Due when never boosted or more than 10 minutes since the last boost
    private static boolean isCleanDue() {
        IBoostProvider provider = (IBoostProvider) ARouter.getInstance()
            .build(HomeStrings.get(""))
            .navigation();
        if (provider == null) return false;

        long lastClean = provider.getLastBoostTime();
        // A stored time of 0 counts as never boosted. A boost 5 minutes ago gives 300000 ms, which
        // is not over the limit, so it is not due.
        if (lastClean == 0) return true;

        return System.currentTimeMillis() - lastClean > 600000L;
    }

    public static long getLastCleanTime() {
        IBoostProvider provider = (IBoostProvider) ARouter.getInstance()
            .build(HomeStrings.get(""))
            .navigation();
        if (provider != null) {
            return provider.getLastCleanTime();
        }
        return 0;
    }

    private boolean isProcessCountHigh() {
        // The threshold comes from getIntValue with 40 as its final argument. With no provider the
        // count is 0, so this holds only when the threshold is 0 or less.
        return getProcessCount() >= com.ijinshan.cloudconfig.deepcloudconfig.O00000o0.getIntValue(
            9,
            HomeStrings.get(""),
            HomeStrings.get(""),
            40);
    }

    private int getProcessCount() {
        return queryProcessCount();
    }

    private int queryProcessCount() {
        IBoostProvider provider = (IBoostProvider) ARouter.getInstance()
            .build(HomeStrings.get(""))
            .navigation();
        if (provider != null) {
            return provider.getProcessCount();
        }
        return 0;
    }

    private String randomPercent() {
        // nextInt(75) yields 0 to 74, and % 26 folds that to 0 to 25, so the result is 50 to 75;
        // for example 60 gives 8 and then 58.
        int value = new Random().nextInt(75) % 26 + 50;
        return value + HomeStrings.get("");
    }

    @Override
    public int getCardType() {
        return 3;
    }

    @Override
    public void refresh() {
        setSubtitle(buildSubtitle());
    }

    @Override
    public void onClick(Activity activity, View view) {
        Logger.log(HomeStrings.get(""), HomeStrings.get(""));
        SignalReport.sendPair((byte)6, (byte)2);
        boolean showRedDot = ItemStateStore.getCurrentTip(3) == 3 && !ItemStateStore.isTipConsumed(3);
        SimpleReport.reportThree((byte)2, (byte)3, showRedDot ? (byte)1 : (byte)2);
        
        IBoostProvider provider = (IBoostProvider) ARouter.getInstance()
            .build(HomeStrings.get(""))
            .navigation();
        if (provider != null) {
            provider.launch(context, 100);
        }
    }

    @Override
    public void onExpose() {
        SignalReport.sendPair((byte)6, (byte)1);
        setExposed(true);
    }
}
