// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.util.dto;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VoUtil {

    /** A number as a percent text with two decimals, e.g. "25.05" gives "25.05%"; blank gives null. */
    public static String percentage(String number) {
        if (number == null || number.trim().isEmpty()) {
            return null;
        }
        return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString() + "%";
    }
}
