package app.splash;

import android.content.Context;

import com.special.assistant.StringDecoder;
import com.special.assistant.cloudconfig.CloudConfig;
import com.special.assistant.rules.AdGate;
import com.special.assistant.rules.AssistantLog;
import com.special.base.application.BaseApplication;
import com.special.common.cloud.CommonCloudManager;
import com.special.common.report.ActionLogger;
import com.special.common.settings.AdBlockState;
import com.special.common.settings.AppSettings;
import com.special.common.wallpaper.LiveWallpaperService;
import com.special.connector.assistant.CardChecker;
import com.special.feature.FeatureSwitch;
import com.special.utils.Logger;

public class SecondaryCardChecker extends CardChecker {
    @Override
    public boolean showCard(Context context, int cardId) {
        ActionLogger.report((byte)2, cardId, getCardType(), 0);
        if (checkPrerequisites(cardId)) {
            // launchKey is inherited from CardChecker
            WallpaperTrampolineActivity.scheduleLaunch(launchKey);
            ActionLogger.report((byte)3, cardId, getCardType(), 0);
            return true;
        }
        return false;
    }

    private boolean checkPrerequisites(int cardId) {
        if (!FeatureSwitch.isEnabled()) {
            ActionLogger.report((byte)4, cardId, getCardType(), 1);
            AssistantLog.logInfo(StringDecoder.decode(""));
            return false;
        }
        if (!CloudConfig.isWallpaperCardEnabled()) {
            ActionLogger.report((byte)4, cardId, getCardType(), 9);
            AssistantLog.logInfo(StringDecoder.decode(""));
            return false;
        }
        int limit = CloudConfig.getWallpaperCardDailyLimit();
        AppSettings settings = AppSettings.getInstance();
        long lastDate = settings.getDailyCountDate();
        int todayCount;
        // reset the daily count when the stored date is from another day
        if (AdGate.isDifferentDay(System.currentTimeMillis(), lastDate)) {
            settings.setDailyCount(0);
            todayCount = 0;
        } else {
            todayCount = settings.getDailyCount();
        }
        AssistantLog.logInfo(StringDecoder.decode("")
                + limit + StringDecoder.decode("")+ todayCount);
        if (todayCount >= limit) {
            ActionLogger.report((byte)4, cardId, getCardType(), 21);
            AssistantLog.logInfo(StringDecoder.decode(""));
            return false;
        }
        if (!CloudConfig.isValueAllowed(getCardType(), assistantKey, cardId)) {
            ActionLogger.report((byte)4, cardId, getCardType(), 11);
            return false;
        }

        if (!CommonCloudManager.isCloudAllowed(cardId)) {
            ActionLogger.report((byte)4, cardId, getCardType(), 12);
            AssistantLog.logInfo(StringDecoder.decode(""));
            return false;
        }
        if (CommonCloudManager.isCloudBlocked(cardId)) {
            ActionLogger.report((byte)4, cardId, getCardType(), 38);
            AssistantLog.logInfo(StringDecoder.decode(""));
            return false;
        }
        if (AdBlockState.isRestricted() || AdBlockState.isBlocked()) {
            ActionLogger.report((byte)4, cardId, getCardType(), 3);
            Logger.logWithTag(StringDecoder.decode("")
                            , StringDecoder.decode(""));
            return false;
        }
        if (LiveWallpaperService.isActive(BaseApplication.getContext())) {
            ActionLogger.report((byte)4, cardId, getCardType(), 22);
            AssistantLog.logInfo(StringDecoder.decode(""));
            return false;
        }

        if (!LiveWallpaperService.canSetWallpaper((byte)2)) {
            ActionLogger.report((byte)4, cardId, getCardType(), 24);
            AssistantLog.logInfo(StringDecoder.decode(""));
            return false;
        }
        return true;
    }

    public int getCardType() {
        return 7;
    }

    private static final String assistantKey = StringDecoder.decode("");
}
