// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.utils;

import java.util.Map;

public class MapHelper {

    /** The value under the key; when there is none, the default is put under the key and returned. */
    public static <K, V> V get(Map<K, V> map, K key, V defaultValue) {
        V value = map.get(key);
        if (value == null) {
            map.put(key, defaultValue);
            value = defaultValue;
        }
        return value;
    }
}
