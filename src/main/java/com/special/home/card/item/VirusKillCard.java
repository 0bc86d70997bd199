/*
 * Home-list card for virus scanning whose subtitle and red dot follow the stored virus and
 * risk-app counts, the scan history and the tip state for tip id 4. buildSubtitle runs at
 * construction and on each refresh; every branch that shows a tip also marks tip 4 as current and
 * calls onSecurityTipShown. A tap resolves the security provider through ARouter to start a scan,
 * then sends the click reports.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.settings.AppSettings;
import com.special.common.state.ItemStateStore;
import com.special.connector.security.ISecurityPovider;
import com.special.home.HomeStrings;
import com.special.home.R;
import com.special.home.stats.SignalReport;
import com.special.home.stats.SimpleReport;
import com.special.utils.Logger;

import java.util.Random;

public class VirusKillCard extends CardItem {
    private static final String cloudConfigKey = HomeStrings.decode("");
    private Context context;

    public VirusKillCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_virus_kill_clean_item_title));
        setSubtitle(buildSubtitle());
        setIconRes(R.drawable.icon_main_item_antivirus);
        setButtonText(context.getString(R.string.main_virus_kill_clean_item_button));
    }

    /**
     * Branches are tried in order: viruses found, never scanned, scan too old; only the first
     * match applies, and with none the default subtitle and no red dot remain.
     */
    private String buildSubtitle() {
        setRedDot(false);
        int virusNum = AppSettings.getInstance().getVirusCount();
        String subTitle = context.getString(R.string.main_virus_kill_clean_item_title_sub_0);
        if (ItemStateStore.shouldShowTip(4)) {
            if (ItemStateStore.hasUsed(4)) {
                if (virusNum > 0) {

                    // Risky apps take precedence over the virus count message.
                    if (AppSettings.getInstance().getRiskAppCount() > 0) {
                        subTitle = context.getString(R.string.main_security_tab_red_virus);
                    } else {
                        subTitle = context.getString(R.string.main_security_tab_virus_red_dot, virusNum);
                    }
                    setRedDot(true);
                    ItemStateStore.setCurrentTip(4);
                    AppSettings.getInstance().onSecurityTipShown();
                } else if (isNeverScanned()) {
                    subTitle = context.getString(R.string.main_security_tab_never_scan_red_dot);
                    setRedDot(true);
                    ItemStateStore.setCurrentTip(4);
                    AppSettings.getInstance().onSecurityTipShown();
                } else if (isLongTimeNotScanned()) {
                    subTitle = context.getString(R.string.main_security_tab_long_time_not_scan_red_dot,
                            getDaysSinceScan());
                    setRedDot(true);
                    ItemStateStore.setCurrentTip(4);
                    AppSettings.getInstance().onSecurityTipShown();
                }
            } else if (!ItemStateStore.isTipConsumed(4)) {
                // Scanning not yet used and tip 4 unconsumed: the subtitle carries a random number
                // from 1 to 4.
                subTitle = context.getString(R.string.main_virus_kill_clean_item_title_sub_1, randomSubtitleIndex());
                setRedDot(true);
                ItemStateStore.setCurrentTip(4);
                AppSettings.getInstance().onSecurityTipShown();
            }
        }
        return subTitle;
    }


    private String randomSubtitleIndex() {
        // nextInt(4) yields 0 to 3, so the result is "1" to "4"; the % 4 leaves the value
        // unchanged.
        return String.valueOf(new Random().nextInt(4) % 4 + 1);
    }

    public static boolean isNeverScanned() {
        return AppSettings.getInstance().getLastScanTime() == 0;
    }

    public static boolean isLongTimeNotScanned() {
        // The day threshold comes from O00000o0.getIntValue with 3 as its last argument; a last
        // scan 80 hours ago counts as 3 days and meets a threshold of 3.
        return getDaysSinceScan() >= com.ijinshan.cloudconfig.deepcloudconfig.O00000o0.getIntValue(9,
                cloudConfigKey,
                HomeStrings.decode(""),
                3);
    }

    public static int getDaysSinceScan() {
        long millis = AppSettings.getInstance().getLastScanTime();
        // A missing scan time reports 1 day instead of an elapsed time; buildSubtitle tests
        // isNeverScanned before this is reached.
        if (millis == 0) return 1;
        // Whole days by integer division, so 47 hours gives 1.
        return (int) ((System.currentTimeMillis() - millis) / (1000 * 60 * 60 * 24));
    }

    @Override
    public void refresh() {
        setSubtitle(buildSubtitle());
    }

    @Override
    public void onClick(Activity activity, View view) {
        Logger.info(HomeStrings.decode(""), HomeStrings.decode(""));
        ISecurityPovider provider = (ISecurityPovider) ARouter.getInstance().build(HomeStrings.decode("")).navigation();
        if (provider != null)
            provider.startScan(context);
        SignalReport.sendPair((byte) 9, (byte) 2);
        // The third value is 1 when tip 4 was current and unconsumed, otherwise 2.
        SimpleReport.reportThree((byte) 2, (byte) 7, ItemStateStore.getCurrentTip(4) == 4 && !ItemStateStore.isTipConsumed(4) ? (byte) 1 : (byte) 2);
    }

    @Override
    public void onExpose() {
        SignalReport.sendPair((byte) 9, (byte) 1);
        setExposed(true);
    }

    @Override
    public int getCardType() {
        return 7;
    }
}
