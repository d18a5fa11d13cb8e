// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.utils.localdate;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class LocalDateTimeHelper {

    /** The date-time in the given pattern; null for null. */
    public static String formatToString(LocalDateTime dateTime, String pattern) {
        return dateTime == null ? null : dateTime.format(DateTimeFormatter.ofPattern(pattern));
    }
}
