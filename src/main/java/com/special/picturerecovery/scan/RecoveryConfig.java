/*
 * Settings list entry (view type 6, kind 4). scanDepth defaults to 2 but becomes 5 when a stored
 * flag is still true at construction. The flag is then written false, so later instances keep 2.
 */
package com.special.picturerecovery.scan;

import com.special.common.settings.AppSettings;
import com.special.assistant.StringDecoder;

public class RecoveryConfig extends RecoveryItem {

    public int scanDepth = 2;

    public int previewSize = 2;

    private static boolean firstScan = false;

    public RecoveryConfig() {
        this.viewType = 6;
        this.kind = 4;

        // 标记为true时使用5并清除标记
        firstScan = AppSettings.getInstance()
                .getBoolean(StringDecoder.decode(""), true);
        if (firstScan) {
            this.scanDepth = 5;
            AppSettings.getInstance().putBoolean(StringDecoder.decode(""),
                    false);
        }
    }

}
