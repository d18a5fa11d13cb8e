package com.zennerix.adsmanager.utils;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import org.apache.commons.lang3.StringUtils;

/**
 * Parses the compact day ("yyyyMMdd") and time ("HHmmss") strings of requests.
 */
public class LocalDateUtils {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HHmmss");

    private LocalDateUtils() {
    }

    /**
     * "yyyyMMdd" to a day; null for a blank string.
     */
    public static LocalDate coverByString6Date(String date) {
        return StringUtils.isBlank(date) ? null : LocalDate.parse(date.trim(), DAY);
    }

    /**
     * "HHmmss" to a time of day; null for a blank string.
     */
    public static LocalTime coverTimeByString6Date(String time) {
        return StringUtils.isBlank(time) ? null : LocalTime.parse(time.trim(), TIME);
    }
}
