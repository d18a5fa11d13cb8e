// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.utils;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Redis keys: the parts joined by ':', e.g. build("AD", "TICKET", 5) gives "AD:TICKET:5".
 */
public class KeyBuilder {

    public static String build(Object... parts) {
        return Arrays.stream(parts).map(String::valueOf).collect(Collectors.joining(":"));
    }
}
