/*
 * Home-screen card whose subtitle and red dot follow tip 6 in ItemStateStore. While that tip
 * should show and is unconsumed, it uses the second string, lights the dot and marks tip 6
 * current. A click opens the startup page through ModuleRouter before sending its reports, the
 * last of which says whether tip 6 was still current and unconsumed.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.special.common.state.ItemStateStore;
import com.special.home.HomeStrings;
import com.special.home.R;
import com.special.home.stats.SignalReport;
import com.special.home.stats.SimpleReport;
import com.special.home.provider.ModuleRouter;
import com.special.utils.Logger;

public class WifiCard extends CardItem {
    Context context;

    public WifiCard(Context context) {
        // Assigned before buildSubtitle runs, since that method reads it.
        this.context = context;
        setTitle(context.getString(R.string.main_wifi_acc_clean_item_title));
        setSubtitle(buildSubtitle());
        setIconRes(R.drawable.icon_main_item_wifi);
        setButtonText(context.getString(R.string.main_wifi_acc_clean_item_button));
    }

    private String buildSubtitle() {
        String subtitle = context.getString(R.string.main_wifi_acc_clean_item_title_sub_0);

        // Cleared on every build so a consumed tip turns the dot off at the next refresh.
        setRedDot(false);
        if (ItemStateStore.shouldShowTip(6) && !ItemStateStore.isTipConsumed(6)) {
            setRedDot(true);
            subtitle = context.getString(R.string.main_wifi_acc_clean_item_title_sub_1);
            ItemStateStore.setCurrentTip(6);
        }
        return subtitle;
    }

    @Override
    public int getCardType() {
        return 8;
    }

    @Override
    public void refresh() {
        setSubtitle(buildSubtitle());
    }

    @Override
    public void onClick(Activity activity, View view) {
        Logger.log(HomeStrings.get(""), HomeStrings.get(""));
        ModuleRouter.getInstance().openStartupPage();
        SignalReport.sendPair((byte)10, (byte)2);
        
        boolean showRedDot = ItemStateStore.getCurrentTip(6) == 6 && !ItemStateStore.isTipConsumed(6);
        SimpleReport.reportThree((byte)2, (byte)8, showRedDot ? (byte)1 : (byte)2);
    }

    @Override
    public void onExpose() {
        SignalReport.sendPair((byte)10, (byte)1);
        setExposed(true);
    }
}
