// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.util.dto;

public class BaseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BaseException(String message) {
        super(message);
    }
}
