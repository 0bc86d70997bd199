/*
 * Home-screen card for privacy and security, visible only when PrivacyFeature is enabled. While
 * tip 7 should show and is unconsumed, buildSubtitle switches to a second fixed string, turns on
 * the red dot and marks tip 7 current. Otherwise the default string is used with the dot off. A
 * click logs, reports whether that tip was showing, and opens the clean page through ModuleRouter.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.special.common.feature.PrivacyFeature;
import com.special.common.state.ItemStateStore;
import com.special.home.HomeStrings;
import com.special.home.R;
import com.special.home.stats.SignalReport;
import com.special.home.stats.SimpleReport;
import com.special.home.provider.ModuleRouter;
import com.special.utils.Logger;

public class PrivacySecurityCard extends CardItem {
    Context context;

    public PrivacySecurityCard(Context context) {
        // Assigned first because buildSubtitle, called just below, reads this field.
        this.context = context;
        setTitle(context.getString(R.string.main_privacy_security_item_title));
        setSubtitle(buildSubtitle());
        setIconRes(R.drawable.icon_main_item_privacy_security);
        setButtonText(context.getString(R.string.main_privacy_security_item_button));
    }

    private String buildSubtitle() {
        String subtitle = context.getString(R.string.main_privacy_security_item_title_sub_0);

        setRedDot(false);
        if (ItemStateStore.shouldShowTip(7) && !ItemStateStore.isTipConsumed(7)) {
            setRedDot(true);
            subtitle = context.getString(R.string.main_privacy_security_item_title_sub_1);
            ItemStateStore.setCurrentTip(7);
        }
        return subtitle;
    }

    @Override
    public int getCardType() {
        return 4;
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
        // Read on every call, so toggling the feature changes visibility without rebuilding the
        // card.
        return PrivacyFeature.INSTANCE.isEnabled();
    }

    private void reportAndOpen() {
        SignalReport.sendPair((byte)15, (byte)2);
        // The third report value is 1 when the tip recorded by buildSubtitle is still current and
        // unconsumed, otherwise 2.
        boolean showRedDot = ItemStateStore.getCurrentTip(7) == 7 && !ItemStateStore.isTipConsumed(7);
        SimpleReport.reportThree((byte)2, (byte)4, showRedDot ? (byte)1 : (byte)2);
        
        ModuleRouter.getInstance().openCleanPage();
    }

    @Override
    public void onExpose() {
        SignalReport.sendPair((byte)15, (byte)1);
        setExposed(true);
    }
}
