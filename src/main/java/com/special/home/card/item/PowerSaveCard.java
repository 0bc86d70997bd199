/*
 * Home-screen card for power saving. While tip 5 should show and is unconsumed, the subtitle
 * switches to a tip carrying a random percent and the red dot turns on. A click navigates through
 * ARouter with an int extra of 100. It then sends a pair report, a two-value report and a
 * three-value report whose last value says whether tip 5 was marked current and still unconsumed.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.state.ItemStateStore;
import com.special.home.HomeStrings;
import com.special.home.R;
import com.special.home.stats.SignalReport;
import com.special.home.stats.SimpleReport;
import com.special.utils.Logger;

import java.util.Random;

public class PowerSaveCard extends CardItem {
    private Context context;

    public PowerSaveCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_power_save_item_title));
        setSubtitle(buildSubtitle(context));
        setIconRes(R.drawable.icon_main_item_power);
        setButtonText(context.getString(R.string.main_power_save_item_button));
    }

    private String buildSubtitle(Context context) {
        String sub = context.getString(R.string.main_power_save_item_title_sub_0);

        setRedDot(false);
        if (ItemStateStore.shouldShowTip(5) && !ItemStateStore.isTipConsumed(5)) {
            setRedDot(true);
            sub = context.getString(R.string.main_power_save_item_title_sub_1, randomPercent());
            ItemStateStore.setCurrentTip(5);
        }
        return sub;
    }

    private String randomPercent() {
        // 21 is 60 - 40 + 1. nextInt(60) gives 0 to 59, the modulo folds it to 0 to 20, and adding
        // 40 gives 40 to 60; for example 45 becomes 3 and then 43.
        int value = new Random().nextInt(60) % (60 - 40 + 1) + 40;
        return String.valueOf(value);
    }

    @Override
    public int getCardType() {
        return 9;
    }

    @Override
    public void refresh() {
        setSubtitle(buildSubtitle(context));
    }

    @Override
    public void onClick(Activity activity, View view) {
        Logger.log(HomeStrings.get(""), HomeStrings.get(""));
        ARouter.getInstance()
            .build(HomeStrings.get(""))
            .withInt(HomeStrings.get(""), 100)
            .navigation();
        SignalReport.sendPair((byte)11, (byte)2);
        SimpleReport.reportTwo((byte)2, (byte)9);
        
        // Compares against the tip recorded by buildSubtitle, so a later refresh can change the
        // reported value.
        boolean showRedDot = ItemStateStore.getCurrentTip(5) == 5 && !ItemStateStore.isTipConsumed(5);
        SimpleReport.reportThree((byte)2, (byte)9, showRedDot ? (byte)1 : (byte)2);
    }

    @Override
    public void onExpose() {
        SignalReport.sendPair((byte)11, (byte)1);
        setExposed(true);
    }
}
