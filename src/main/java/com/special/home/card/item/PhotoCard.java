/*
 * Home-screen card for the photo feature, shown only when PhotoFeature is enabled. While tip 8
 * should show and is unconsumed, the subtitle becomes a tip with a random photo count, the red dot
 * turns on, and tip 8 is marked current in ItemStateStore. A click reports whether that tip was
 * showing and opens the photo page through ModuleRouter. No CardPrefs flag is written here.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.special.common.feature.PhotoFeature;
import com.special.common.state.ItemStateStore;
import com.special.home.HomeStrings;
import com.special.home.R;
import com.special.home.stats.SignalReport;
import com.special.home.stats.SimpleReport;
import com.special.home.provider.ModuleRouter;
import com.special.utils.Logger;

import java.util.Random;

public class PhotoCard extends CardItem {
    Context context;

    public PhotoCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_photo_item_title));
        setSubtitle(buildSubtitle());
        setIconRes(R.drawable.icon_main_item_photo);
        setButtonText(context.getString(R.string.main_photo_item_button));
    }

    private String buildSubtitle() {
        String subtitle = context.getString(R.string.main_photo_item_title_sub_0);

        // Reset on every build so the dot disappears once the tip is consumed.
        setRedDot(false);
        if (ItemStateStore.shouldShowTip(8) && !ItemStateStore.isTipConsumed(8)) {
            setRedDot(true);
            subtitle = context.getString(R.string.main_photo_item_title_sub_1, randomPhotoCount());
            ItemStateStore.setCurrentTip(8);
        }
        return subtitle;
    }

    private String randomPhotoCount() {
        // 400 - 200 + 1 is 201, so nextInt(400) in 0 to 399 maps to 0 to 200 and then to 200 to
        // 400; for example 250 gives 49 and then 249.
        int count = new Random().nextInt(400) % (400 - 200 + 1) + 200;
        return String.valueOf(count);
    }

    @Override
    public int getCardType() {
        return 5;
    }

    @Override
    public void refresh() {
        setSubtitle(buildSubtitle());
    }

    @Override
    public void onClick(Activity activity, View view) {
        Logger.log(HomeStrings.get(""), HomeStrings.get(""));
        reportAndOpen();
    }

    @Override
    public boolean isVisible() {
        return PhotoFeature.INSTANCE.isEnabled();
    }

    private void reportAndOpen() {
        SignalReport.sendPair((byte)14, (byte)2);
        boolean showRedDot = ItemStateStore.getCurrentTip(8) == 8 && !ItemStateStore.isTipConsumed(8);
        SimpleReport.reportThree((byte)2, (byte)5, showRedDot ? (byte)1 : (byte)2);
        
        ModuleRouter.getInstance().openPhotoPage();
    }

    @Override
    public void onExpose() {
        SignalReport.sendPair((byte)14, (byte)1);
        setExposed(true);
    }
}
