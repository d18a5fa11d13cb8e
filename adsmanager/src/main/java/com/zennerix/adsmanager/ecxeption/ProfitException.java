/*
 * Unchecked exception for profit-related errors, needing no throws declaration. Every constructor
 * hands its arguments straight to RuntimeException, including the one that can disable suppression
 * or a writable stack trace.
 */
package com.zennerix.adsmanager.ecxeption;

/**
 * 利润异常
 *
 */
public class ProfitException extends RuntimeException {

    private static final long serialVersionUID = -1494380281149883627L;

    public ProfitException() {
    }

    public ProfitException(String message) {
        super(message);
    }

    public ProfitException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProfitException(Throwable cause) {
        super(cause);
    }

    public ProfitException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
