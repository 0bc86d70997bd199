package app.splash;

import android.content.Context;

import com.special.assistant.StringDecoder;
import com.special.assistant.cloudconfig.CloudConfig;
import com.special.assistant.cloudconfig.StatsPrefs;
import com.special.assistant.rules.AssistantLog;
import com.special.common.report.ActionLogger;
import com.special.common.settings.AdBlockState;
import com.special.connector.assistant.CardChecker;
import com.special.utils.Logger;

import java.util.Random;

public class PrimaryCardChecker extends CardChecker {
    private static final String assistantKey = StringDecoder.decode("");
    @Override
    public boolean showCard(Context context, int cardId) {
        ActionLogger.report((byte)2, cardId, getCardType(), 0);
        if (!isPrerequisitesMet(cardId)) {
            return false;
        }
        AssistantLog.logInfo(StringDecoder.decode(""));
        // launchKey is inherited from CardChecker
        TrampolineLauncher.scheduleLaunch(launchKey);
        ActionLogger.report((byte)3, cardId, getCardType(), 0);
        return true;
    }

    private boolean isPrerequisitesMet(int cardId) {
        Logger.log(StringDecoder.decode(""));
        if (!CloudConfig.isValueAllowed(getCardType(), assistantKey, cardId)) {
            ActionLogger.report((byte)4, cardId, getCardType(), 11);
            Logger.log(StringDecoder.decode("") + cardId);
            return false;
        }
        if (AdBlockState.isBlocked() || AdBlockState.isRestricted()) {
            ActionLogger.report((byte)4, cardId, getCardType(), 3);
            Logger.logWithTag(StringDecoder.decode("")
                            , StringDecoder.decode(""));
            return false;
        }

        long lastCheckTime = StatsPrefs.getInstance().getLastCheckTime();
        int minHours = CloudConfig.getMinCheckIntervalHours();
        int maxHours = CloudConfig.getMaxCheckIntervalHours();
        // random threshold in hours within [minHours, maxHours)
        int threshold = minHours + new Random().nextInt(maxHours - minHours);
        Logger.log(StringDecoder.decode("") + minHours + StringDecoder.decode("") + maxHours + StringDecoder.decode("") + threshold);
        if (System.currentTimeMillis() - lastCheckTime < threshold * 1000L * 60 * 60) {
            ActionLogger.report((byte)4, cardId, getCardType(), 16);
            Logger.log(StringDecoder.decode(""));
            return false;
        }
        return true;
    }

    /**
     * 获取卡片类型
     */
    public int getCardType() {
        return 4;
    }
}
