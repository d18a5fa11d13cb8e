// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.util;

import org.apache.commons.lang3.StringUtils;

/**
 * String checks, done by commons-lang3.
 */
public class StringUtil {

    public static boolean isEmpty(CharSequence cs) {
        return StringUtils.isEmpty(cs);
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return StringUtils.isNotEmpty(cs);
    }

    public static boolean isBlank(CharSequence cs) {
        return StringUtils.isBlank(cs);
    }

    public static boolean isNotBlank(CharSequence cs) {
        return StringUtils.isNotBlank(cs);
    }

    public static boolean isNoneBlank(CharSequence... css) {
        return StringUtils.isNoneBlank(css);
    }

    public static boolean equals(CharSequence cs1, CharSequence cs2) {
        return StringUtils.equals(cs1, cs2);
    }

    public static boolean endsWith(CharSequence str, CharSequence suffix) {
        return StringUtils.endsWith(str, suffix);
    }

    /** Digits only (no sign, no point); false for empty text. */
    public static boolean isNumeric(CharSequence cs) {
        return StringUtils.isNumeric(cs);
    }

    /** A number that is not negative, with an optional fraction, e.g. "0", "12", "3.5". */
    public static boolean isPositiveNumber(String str) {
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }
}
