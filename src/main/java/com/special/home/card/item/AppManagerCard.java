/*
 * Home-screen card for the app manager entry. The constructor fills the title, subtitle, icon and
 * button text. refresh re-reads the same subtitle resource. A click routes through ARouter to a
 * path and then sends two stat reports. No red dot is ever set here.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.home.HomeStrings;
import com.special.home.R;
import com.special.home.stats.SignalReport;
import com.special.home.stats.SimpleReport;
import com.special.utils.Logger;

public class AppManagerCard extends CardItem {
    private Context context;

    public AppManagerCard(Context context) {
        // Assigned before the setters below because buildSubtitle reads this field.
        this.context = context;
        setTitle(context.getString(R.string.main_mgr_item_title));
        setSubtitle(buildSubtitle());
        setIconRes(R.drawable.icon_main_item_app_manager);
        setButtonText(HomeStrings.get(""));
    }

    private String buildSubtitle() {
        return context.getString(R.string.main_mgr_item_desc);
    }

    @Override
    public void refresh() {
        setSubtitle(buildSubtitle());
    }

    @Override
    public void onClick(Activity activity, View view) {
        Logger.log(HomeStrings.get(""), HomeStrings.get(""));
        ARouter.getInstance()
            .build(HomeStrings.get(""))
            .navigation();
        // The reports are sent after navigation is requested; onExpose sends the same first pair
        // code with 1 instead of 2.
        SignalReport.sendPair((byte)21, (byte)2);
        SimpleReport.reportThree((byte)2, (byte)16, (byte)2);
    }

    @Override
    public void onExpose() {
        SignalReport.sendPair((byte)21, (byte)1);
        setExposed(true);
    }

    @Override
    public int getCardType() {
        return 7;
    }
}
