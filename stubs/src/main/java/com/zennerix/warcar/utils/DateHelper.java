// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;

public class DateHelper {

    /** Now, in the given pattern. */
    public static String format(String pattern) {
        return format(new Date(), pattern);
    }

    /** The date in the given pattern; null for a null date. */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /** Parses the text with the pattern; null for null or unparsable text. */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Seconds from now until the next midnight (at least 1). */
    public static long getRemainSecondsOfToday() {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime midnight = LocalDate.now().plusDays(1).atStartOfDay();
        return Math.max(1L, Duration.between(now, midnight).getSeconds());
    }
}
