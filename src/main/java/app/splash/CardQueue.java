package app.splash;

import app.CardConfig;

import com.special.common.report.ActionLogger;
import com.special.common.settings.AppSettings;
import android.text.format.DateUtils;
import com.special.feature.FeatureSwitch;
import com.special.utils.Logger;

/**
 * 卡片轮询队列
 */
public class CardQueue {

    private static final int[] CARD_ORDER = {14, 7, 6, 1, 2, 5, 3, 13, 4};

    /**
     * 获取下一个应展示的卡片类型
     */
    public static int nextCardType() {
        int pointer = getQueuePointer();
        logDebug(" pointerValue: " + pointer);
        int cardType = CARD_ORDER[pointer];
        logDebug(" 展示的卡片类型: " + cardType);
        return cardType;
    }

    /**
     * 获取当前队列指针位置
     */
    public static int getQueuePointer() {
        return AppSettings.getInstance().getInt("key_card_queue_pointer", 0);
    }

    /**
     * 指针前进一步
     */
    public static void advanceQueuePointer() {
        int pointer = getQueuePointer();
        if (pointer < CARD_ORDER.length - 1) {
            pointer++;
        } else {
            pointer = 0;
        }
        AppSettings.getInstance().putInt("key_card_queue_pointer", pointer);
    }

    /**
     * 判断距上次展示是否已超过频控间隔（5分钟）
     */
    public static boolean isCooledDown(int cardType) {
        long lastTime;
        switch (cardType) {
            case 2:
                lastTime = AppSettings.getInstance().getLastShowTime(3);
                break;
            case 1:
            case 4:
                lastTime = AppSettings.getInstance().getLastShowTime(1);
                break;
            case 6:
                lastTime = AppSettings.getInstance().getLastShowTime(12);
                break;
            case 5:
                lastTime = AppSettings.getInstance().getLastShowTime(31);
                break;
            case 7:
                lastTime = AppSettings.getInstance().getLastShowTime(13);
                break;
            case 3:
                lastTime = AppSettings.getInstance().getLastShowTime(15);
                break;
            case 13:
                lastTime = AppSettings.getInstance().getLastShowTime(31);
                break;
            case 14:
                lastTime = AppSettings.getInstance().getLastShowTime(256);
                break;
            default:
                lastTime = 0;
                break;
        }
        if (lastTime == 0) {
            return true;
        }
        return (System.currentTimeMillis() - lastTime) > 5 * 60 * 1000L;
    }

    /**
     * 卡片展示后的处理：指针前进 + 展示频次计数 + 展示时间记录
     */
    public static void onCardShown() {
        incrementMaxTimesCount();
        advanceQueuePointer();
        recordShowTime();
    }

    /**
     * 卡片显示前的开关与频次判定
     */
    public static boolean canShowCard(int cardId, int cardType) {
        if (!FeatureSwitch.isEnabled()) {
            logDebug("------------toast_oem:false");
            ActionLogger.report((byte) 4, cardId, cardType, 1);
            return false;
        }
        boolean cardAllowed = CardConfig.isToastEnabled() && AppSettings.getInstance().isToastSwitchOn();
        logDebug("------------toast_switch:" + cardAllowed);
        if (!cardAllowed) {
            ActionLogger.report((byte) 4, cardId, cardType, 1);
            return false;
        }
        boolean timeOk = isTimeIntervalOk();
        logDebug("------------showTimeInterval:" + timeOk);
        if (!timeOk) {
            ActionLogger.report((byte) 4, cardId, cardType, 16);
            return false;
        }
        boolean clickOk = isClickIntervalOk();
        logDebug("------------clickTimeInterval:" + clickOk);
        if (!clickOk) {
            ActionLogger.report((byte) 4, cardId, cardType, 29);
            return false;
        }
        return true;
    }

    /**
     * 记录最大展示次数更新时间
     */
    public static void recordMaxTimesAdded() {
        AppSettings.getInstance().putLong("card_max_times_added", System.currentTimeMillis());
    }

    /**
     * 获取最大展示次数更新时间
     */
    public static long getMaxTimesAdded() {
        return AppSettings.getInstance().getLong("card_max_times_added", 0L);
    }

    /**
     * 增加展示计数
     */
    public static void incrementMaxTimesCount() {
        int count = getMaxTimesCount();
        AppSettings.getInstance().putInt("card_max_times_count", count + 1);
        recordMaxTimesDate();
    }

    /**
     * 获取今日展示次数
     */
    public static int getMaxTimesCount() {
        boolean isToday = DateUtils.isToday(getMaxTimesDate());
        int count = AppSettings.getInstance().getInt("card_max_times_count", 0);
        if (isToday) {
            return count;
        }
        AppSettings.getInstance().putInt("card_max_times_count", 0);
        return 0;
    }

    /**
     * 获取最大展示次数记录日期
     */
    private static long getMaxTimesDate() {
        return AppSettings.getInstance().getLong("card_max_times_date", 0L);
    }

    /**
     * 记录最大展示次数日期
     */
    private static void recordMaxTimesDate() {
        AppSettings.getInstance().putLong("card_max_times_date", System.currentTimeMillis());
    }

    /**
     * 判断时间大盘频次是否 OK
     */
    public static boolean isTimeIntervalOk() {
        int minutes = CardConfig.getShowIntervalMinutes();
        long lastTime = getShowTime();
        if (lastTime == -1) {
            return true;
        }
        return (System.currentTimeMillis() - lastTime) > minutes * 60 * 1000L;
    }

    /**
     * 记录时间大盘占用情况
     */
    public static void recordShowTime() {
        AppSettings.getInstance().putLong("card_time_interval", System.currentTimeMillis());
    }

    /**
     * 获取时间大盘占用情况
     */
    private static long getShowTime() {
        return AppSettings.getInstance().getLong("card_time_interval", -1L);
    }

    /**
     * 记录点击大盘占用时间
     */
    public static void recordClickTime() {
        AppSettings.getInstance().putLong("card_click_time_interval", System.currentTimeMillis());
    }

    /**
     * 获取点击大盘占用时间
     */
    private static long getClickTime() {
        return AppSettings.getInstance().getLong("card_click_time_interval", -1L);
    }

    /**
     * 判断点击大盘频次是否 OK
     */
    public static boolean isClickIntervalOk() {
        int minutes = CardConfig.getClickIntervalMinutes();
        long lastTime = getClickTime();
        if (lastTime == -1) {
            return true;
        }
        return (System.currentTimeMillis() - lastTime) > minutes * 60 * 1000L;
    }

    private static void logDebug(String msg) {
        Logger.logWithTag("Assistant", msg);
    }
}
