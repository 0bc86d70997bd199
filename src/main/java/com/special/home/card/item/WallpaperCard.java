/*
 * Home-list card with a fixed wallpaper subtitle that refresh leaves unchanged. A tap sends the
 * click reports first, then opens the wallpaper service found through ARouter, or falls back to
 * opening a page through PageNavigator when the service reports it is not available.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.state.ItemStateStore;
import com.special.connector.interfaces.IWallpaperService;
import com.special.home.HomeStrings;
import com.special.home.R;
import com.special.home.stats.SignalReport;
import com.special.home.stats.SimpleReport;
import com.special.utils.PageNavigator;

public class WallpaperCard extends CardItem {
    private Context context;

    public WallpaperCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_list_item_title_wallpaper));
        setSubtitle(this.context.getString(R.string.huge_amount_beautiful_wallpaper));
        setIconRes(R.drawable.icon_main_item_wallpaper);
        setButtonText(context.getString(R.string.set_it_right_now));
    }


    @Override
    public void refresh() {
    }

    @Override
    public void onClick(Activity activity, View view) {
        SignalReport.sendPair((byte) 20, (byte) 2);
        // The third value is 1 only when tip 21 is current and unconsumed, otherwise 2.
        SimpleReport.reportThree((byte) 2, (byte) 21, ItemStateStore.getCurrentTip(21) == 21 && !ItemStateStore.isTipConsumed(21) ? (byte) 1 : (byte) 2);
        IWallpaperService service = (IWallpaperService) ARouter.getInstance().build(HomeStrings.decode("")).navigation();
        // With no service found the tap is still reported but nothing opens.
        if (service != null) {
            if (service.isAvailable()) {
                service.open(context);
            } else {
                PageNavigator.open(context, HomeStrings.decode(""));
            }
        }
    }

    @Override
    public void onExpose() {
        SignalReport.sendPair((byte) 20, (byte) 1);
        setExposed(true);
    }

    @Override
    public int getCardType() {
        return 13;
    }
}
