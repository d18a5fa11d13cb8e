/*
 * Converts amounts kept in li to yuan, to two decimals rounded half up. The Long and Integer
 * overloads widen to BigDecimal and share one division, and every overload returns zero for null.
 */
package com.zennerix.adsmanager.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Converts stored amounts in li (1/1000 yuan) to yuan.
 */
public class MoneyUtils {

    private static final BigDecimal LI_PER_YUAN = new BigDecimal(1000);

    private MoneyUtils() {
    }

    public static BigDecimal parseAmountOfYuan(BigDecimal li) {
        if (li == null) {
            return BigDecimal.ZERO;
        }
        // For example, 12345 li / 1000 = 12.345, which rounds half up to 12.35.
        return li.divide(LI_PER_YUAN, 2, RoundingMode.HALF_UP);
    }

    public static BigDecimal parseAmountOfYuan(Long li) {
        return li == null ? BigDecimal.ZERO : parseAmountOfYuan(BigDecimal.valueOf(li));
    }

    public static BigDecimal parseAmountOfYuan(Integer li) {
        return li == null ? BigDecimal.ZERO : parseAmountOfYuan(BigDecimal.valueOf(li));
    }
}
