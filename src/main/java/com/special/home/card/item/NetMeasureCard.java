/*
 * Home-screen card for network measurement whose subtitle is always the same resource string.
 * buildSubtitle only decides the red dot, mirroring it into CardPrefs and marking tip 13 in
 * ItemStateStore. onClick logs, reports whether that tip was showing, stores the click time in
 * AppSettings, and starts measurement through an INetProvider found by ARouter. isVisible returns
 * false unconditionally.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.settings.AppSettings;
import com.special.common.state.ItemStateStore;
import com.special.connector.network.INetProvider;
import com.special.home.HomeStrings;
import com.special.home.R;
import com.special.home.prefs.CardPrefs;
import com.special.home.stats.SignalReport;
import com.special.home.stats.SimpleReport;
import com.special.utils.Logger;

public class NetMeasureCard extends CardItem {
    private Context context;

    public NetMeasureCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_list_item_title_net_measure));
        setSubtitle(buildSubtitle());
        setIconRes(R.drawable.icon_main_item_clean);
        setButtonText(context.getString(R.string.main_list_item_btn_measure));
    }

    public String buildSubtitle() {
        String subtitle = context.getString(R.string.net_measure_sub_file);

        // Cleared before the check, so a refresh after the tip is consumed or the feature is used
        // turns the dot off both in memory and in CardPrefs.
        setRedDot(false);
        CardPrefs prefs = CardPrefs.getInstance();
        prefs.setNetMeasureRedDot(false);

        if (ItemStateStore.shouldShowTip(13) && !ItemStateStore.hasUsed(13)) {
            if (!ItemStateStore.isTipConsumed(13)) {
                setRedDot(true);
                prefs.setNetMeasureRedDot(true);
                ItemStateStore.setCurrentTip(13);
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
        Logger.log(HomeStrings.get(""), context.getString(R.string.net_measure_sub_file));
        SignalReport.sendPair((byte)22, (byte)2);
        
        // True only while buildSubtitle has marked tip 13 current and it is still unconsumed; the
        // report's third value is 1 then, otherwise 2.
        boolean showRedDot = ItemStateStore.getCurrentTip(13) == 13 && !ItemStateStore.isTipConsumed(13);
        SimpleReport.reportThree((byte)2, (byte)17, showRedDot ? (byte)1 : (byte)2);
        
        // The timestamp is written before measurement is started.
        AppSettings.getInstance().setLastNetMeasureTime(System.currentTimeMillis());
        INetProvider provider = (INetProvider) ARouter.getInstance()
            .build(HomeStrings.get(""))
            .navigation();
        provider.startNetMeasure(context);
    }

    @Override
    public void onExpose() {
        SignalReport.sendPair((byte)22, (byte)1);
        setExposed(true);
    }

    @Override
    public int getCardType() {
        return 17;
    }

    @Override
    public boolean isVisible() {
        return false;
    }
}
