// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.utils;

import java.nio.charset.StandardCharsets;

public class StringHelper {

    /** The text as UTF-8 bytes; null for null. */
    public static byte[] convert(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }
}
