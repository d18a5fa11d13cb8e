package com.zennerix.adsmanager.integration.utils;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;

/**
 * Date conversions and arithmetic, in the system default time zone: those of
 * {@link com.zennerix.util.DateUtil}, and the few below that only this project's callers use.
 */
public class DateUtil extends com.zennerix.util.DateUtil {

    /**
     * Compares two yyyy-MM-dd days: negative, 0 or positive as first is before, on or after second.
     */
    public static int compareDateStr(String first, String second) {
        return LocalDate.parse(first.trim()).compareTo(LocalDate.parse(second.trim()));
    }

    /** 00:00:00.000 of the given day. */
    public static Date setBeginTimeInOneDay(Date date) {
        return timeOfDay(date, 0, 0, 0, 0);
    }

    /** 23:59:59.999 of the given day. */
    public static Date setEndTimeInOneDay(Date date) {
        return timeOfDay(date, 23, 59, 59, 999);
    }

    private static Date timeOfDay(Date date, int hour, int minute, int second, int millisecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        return calendar.getTime();
    }
}
