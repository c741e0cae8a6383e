/*
 * Picks a format by comparing the message time with the starts of today, yesterday and this year
 * in the default time zone; a null date gives an empty string.
 */
package zyxd.fish.imnewlib.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天消息的时间显示：今天只显示时分，昨天加“昨天”，今年显示月日，更早显示年月日
 */
public class IMNDateTimeUtil {

    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        Calendar dayStart = Calendar.getInstance();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        long todayStart = dayStart.getTimeInMillis();
        dayStart.add(Calendar.DAY_OF_MONTH, -1);
        long yesterdayStart = dayStart.getTimeInMillis();
        // Going back to today's midnight before setting DAY_OF_YEAR to 1 gives January 1 of this
        // year, because the yesterday step may have crossed into the previous year.
        dayStart.setTimeInMillis(todayStart);
        dayStart.set(Calendar.DAY_OF_YEAR, 1);
        long yearStart = dayStart.getTimeInMillis();

        long time = date.getTime();
        if (time >= todayStart) {
            return format("HH:mm", date);
        } else if (time >= yesterdayStart) {
            return "昨天 " + format("HH:mm", date);
        } else if (time >= yearStart) {
            return format("MM-dd HH:mm", date);
        }
        return format("yyyy-MM-dd HH:mm", date);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
