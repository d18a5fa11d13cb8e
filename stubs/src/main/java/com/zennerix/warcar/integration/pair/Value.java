// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.integration.pair;

/**
 * A value read from a key-value pair store.
 */
public class Value {

    private final String text;

    public Value(String text) {
        this.text = text;
    }

    /** The value as an Integer; null when it is not a number. */
    public Integer ofInt() {
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
