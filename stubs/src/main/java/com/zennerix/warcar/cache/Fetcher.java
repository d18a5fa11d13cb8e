// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.cache;

import java.util.List;
import java.util.Map;

/**
 * Reads values from the cache. Text is returned as stored; other types are read from their
 * JSON (a plain number is valid JSON). A missing key or field gives null.
 */
public interface Fetcher {

    <T> T fetch(KeyGenerator key, Class<T> clazz);

    <T> T hfetch(KeyGenerator key, String field, Class<T> clazz);

    /** A hash field holding a JSON array, as a list of the class (null when missing). */
    <T> List<T> hfetchList(KeyGenerator key, String field, Class<T> clazz);

    /** As hfetch, with defaultValue for a missing field. */
    <T> T hfetch(KeyGenerator key, String field, T defaultValue, Class<T> clazz);

    /** Every field of the hash (empty map when the key is missing). */
    <T> Map<String, T> hfetchall(KeyGenerator key, Class<T> clazz);

    /** As hfetchall, with defaultValue when the hash is missing or empty. */
    <T> Map<String, T> hfetchall(KeyGenerator key, Map<String, T> defaultValue, Class<T> clazz);

    /** The estimated count of a HyperLogLog key (0 when missing). */
    Long pfCount(KeyGenerator key);
}
