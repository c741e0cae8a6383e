package com.callenia.baselibrary.utils;

import java.util.Date;

public class DateTimeUtil {
    private static final long SEVEN_DAYS = 7L * 24 * 60 * 60 * 1000;

    /**
     * True when the date lies more than seven days before now.
     */
    public static boolean isSevenDaysAgo(Date date) {
        if (date == null) return false;
        return System.currentTimeMillis() - date.getTime() > SEVEN_DAYS;
    }
}
