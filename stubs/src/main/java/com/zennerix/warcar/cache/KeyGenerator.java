// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.cache;

/**
 * Builds a Redis key when asked (so keys that hold a date are built at use time).
 */
@FunctionalInterface
public interface KeyGenerator {

    String generateKey();
}
