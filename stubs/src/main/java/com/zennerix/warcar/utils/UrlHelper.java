// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class UrlHelper {

    /** URL-encodes the text as UTF-8; null for null. */
    public static String urlEncode(String text) {
        return text == null ? null : URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
