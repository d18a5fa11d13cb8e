// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.datasync.utils;

import com.zennerix.warcar.utils.KeyBuilder;

public class KeyHelper {

    /** The sync key of one object: "DATASYNC:<simple class name>:<id>". */
    public static String generate(Class<?> type, String id) {
        return KeyBuilder.build("DATASYNC", type.getSimpleName(), id);
    }
}
