/*
 * Computes how many days remain until a date string, counting the current day, and returns -1 when
 * the string cannot be parsed.
 */
package com.special.assistant.rules;

import com.special.assistant.StringDecoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateDiffUtil {
    private static final String tag = StringDecoder.decode("");
    private static long cachedTimestamp = 0;
    private static long cachedDayOffset = 0;

    // 计算距离指定日期的天数
    public static int daysUntil(String endTime) {
        AssistantLog.debug(tag, StringDecoder.decode("") + endTime);

        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        Date endDate = null;
        try {
            endDate = sdf.parse(endTime);

            Calendar cal = Calendar.getInstance();
            cal.setTime(endDate);
            AssistantLog.debug(tag, StringDecoder.decode("") + cal.get(Calendar.YEAR) + StringDecoder.decode("") + cal.get(Calendar.MONTH));

            Date nowDate = new Date(System.currentTimeMillis());
            // Integer division truncates toward zero, and then 1 is added. So 36 hours ahead gives
            // 1 + 1 = 2, both 12 hours ahead and 12 hours past give 1, and 36 hours past gives 0.
            long diffValue = (endDate.getTime() - nowDate.getTime()) / (1000 * 3600 * 24);

            return (int) diffValue + 1;
        } catch (ParseException e) {
            AssistantLog.debug(tag, StringDecoder.decode(""));
        }

        // Returned only after a ParseException.
        return -1;
    }
}
