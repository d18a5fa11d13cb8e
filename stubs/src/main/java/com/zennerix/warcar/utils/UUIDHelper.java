// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.utils;

import java.util.UUID;

public class UUIDHelper {

    /** A random UUID as 32 hex characters, without dashes. */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
