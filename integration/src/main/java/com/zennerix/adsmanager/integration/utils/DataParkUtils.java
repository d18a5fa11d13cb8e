package com.zennerix.adsmanager.integration.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;

/**
 * Small conversions for values going to and coming from datapark.
 */
public class DataParkUtils {

    private DataParkUtils() {
    }

    /**
     * The value with two decimals (half up), e.g. 1.005 gives "1.01"; "0.00" for null.
     */
    public static String formatDouble(Double value) {
        if (value == null || value.isNaN() || value.isInfinite()) {
            return "0.00";
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The day after the given "yyyy-MM-dd" day, in the same form.
     */
    public static String getNextDate(String date) {
        return LocalDate.parse(date.trim()).plusDays(1).toString();
    }
}
