// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar;

/**
 * A notice that could not be sent.
 */
public class MessageException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public MessageException(String message) {
        super(message);
    }
}
