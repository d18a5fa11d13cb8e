// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Date helpers. The "8" formats are day formats, the "14" format is a full date-time.
 */
public class DateUtil {

    private static final String DAY = "yyyy-MM-dd";
    private static final String DAY_COMPACT = "yyyyMMdd";
    private static final String DAY_SLASH = "yyyy/MM/dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** yyyy-MM-dd */
    public static String dateTo8String(Date date) {
        return dateToFormat(date, DAY);
    }

    /** yyyyMMdd */
    public static String dateTo8String1(Date date) {
        return dateToFormat(date, DAY_COMPACT);
    }

    /** yyyy/MM/dd */
    public static String dateTo8String3(Date date) {
        return dateToFormat(date, DAY_SLASH);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String dateTo14String(Date date) {
        return dateToFormat(date, DATE_TIME);
    }

    /** Formats with the given pattern; null for a null date. */
    public static String dateToFormat(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /** Parses yyyy-MM-dd; null for blank or unparsable text. */
    public static Date StringToDate(String text) {
        return parse(text, DAY);
    }

    /** Parses a day (yyyy-MM-dd, or yyyy-MM-dd HH:mm:ss, yyyyMMdd, yyyy/MM/dd); null when none fits. */
    public static Date convertStr2Date(String text) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        String t = text.trim();
        if (t.length() > 10) {
            return parse(t, DATE_TIME);
        }
        if (t.contains("/")) {
            return parse(t, DAY_SLASH);
        }
        if (t.contains("-")) {
            return parse(t, DAY);
        }
        return parse(t, DAY_COMPACT);
    }

    /** Parses yyyy-MM-dd HH:mm:ss; null for blank or unparsable text. */
    public static Date convertStr3Date(String text) {
        return parse(text, DATE_TIME);
    }

    /** The same time one day earlier. */
    public static Date getTheDayBefore(Date date) {
        return increaseDate(date, -1);
    }

    /** Adds days (negative to go back). */
    public static Date increaseDate(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    /** Adds hours (negative to go back). */
    public static Date increaseHour(Date date, int hours) {
        return add(date, Calendar.HOUR_OF_DAY, hours);
    }

    /** True when second is later than first. */
    public static boolean isAfter(Date first, Date second) {
        return second.after(first);
    }

    /** Compares the calendar days only: negative, 0 or positive as first is before, on or after second. */
    public static int compareOnlyDate(Date first, Date second) {
        return toLocalDate(first).compareTo(toLocalDate(second));
    }

    /** Whole calendar days from start to end (negative when end is earlier). */
    public static int countDiffDateDays(Date start, Date end) {
        return (int) ChronoUnit.DAYS.between(toLocalDate(start), toLocalDate(end));
    }

    /** Whole calendar days from start to end (negative when end is earlier). */
    public static long countDiffDateDays2(Date start, Date end) {
        return ChronoUnit.DAYS.between(toLocalDate(start), toLocalDate(end));
    }

    private static LocalDate toLocalDate(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    private static Date parse(String text, String pattern) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
