/*
 * Unchecked exception for BES failures; since it extends RuntimeException it needs no throws
 * clause, and its constructors forward the message, cause and the suppression and stack-trace
 * flags unchanged to the superclass.
 */
package com.zennerix.adsmanager.ecxeption;

public class BesException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BesException() {
    }

    public BesException(String message) {
        super(message);
    }

    public BesException(String message, Throwable cause) {
        super(message, cause);
    }

    public BesException(Throwable cause) {
        super(cause);
    }

    public BesException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
