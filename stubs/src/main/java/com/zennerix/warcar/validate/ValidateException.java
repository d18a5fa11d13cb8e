// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.validate;

/**
 * A request that fails a check; the message says which.
 */
public class ValidateException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ValidateException(String message) {
        super(message);
    }
}
