package com.zennerix.adsmanager.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Turns a start and end day ("yyyy-MM-dd") into the list of days between them.
 */
public class StartAndEndTimeUtil {

    private static final String START_TIME = "startTime";
    private static final String END_TIME = "endTime";

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private StartAndEndTimeUtil() {
    }

    /**
     * Parses both days into a map under "startTime" and "endTime"; a blank or unreadable day is
     * left out of the map.
     */
    public static Map<String, Date> getStartAndEndTime(String startTime, String endTime) {
        Map<String, Date> result = new HashMap<>();
        Date start = parse(startTime);
        Date end = parse(endTime);
        if (start != null) {
            result.put(START_TIME, start);
        }
        if (end != null) {
            result.put(END_TIME, end);
        }
        return result;
    }

    /**
     * Every day from start to end, both included, as "yyyy-MM-dd"; null when either is missing
     * or the end lies before the start.
     */
    public static String[] setResultDateTime(Map<String, Date> dateTime) {
        if (dateTime == null) {
            return null;
        }
        Date start = dateTime.get(START_TIME);
        Date end = dateTime.get(END_TIME);
        if (start == null || end == null || end.before(start)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN);
        List<String> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        while (!calendar.getTime().after(end)) {
            days.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days.toArray(new String[0]);
    }

    private static Date parse(String day) {
        if (StringUtils.isBlank(day)) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN);
            format.setLenient(false);
            return format.parse(day.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
