package com.zennerix.adsmanager.utils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;

/**
 * Conversions of "yyyy-MM-dd" day strings, in the system default time zone.
 */
public class DateFormatUtil {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private DateFormatUtil() {
    }

    /**
     * Milliseconds at the start of the given day.
     */
    public static long getMillisecondByDate(String date) {
        return startOf(LocalDate.parse(date, DAY));
    }

    /**
     * Milliseconds at the start of the day that is the given number of days after the given day.
     */
    public static long getMillisecondByPlusDate(String date, int days) {
        return startOf(LocalDate.parse(date, DAY).plusDays(days));
    }

    /**
     * Milliseconds at the start of the day that is the given number of days before the given day.
     */
    public static long getMillisecondByMinusDate(String date, int days) {
        return startOf(LocalDate.parse(date, DAY).minusDays(days));
    }

    /**
     * The day ("yyyy-MM-dd") that is the given number of days before the given day.
     */
    public static String getPastDate(String date, int days) {
        return DAY.format(LocalDate.parse(date, DAY).minusDays(days));
    }

    /**
     * Hour of the day (0-23) of the given time.
     */
    public static int getDateHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    private static long startOf(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
