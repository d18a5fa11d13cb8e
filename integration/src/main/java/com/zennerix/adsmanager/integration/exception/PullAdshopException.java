/*
 * Unchecked exception for failures labelled PullAdshop; each constructor hands its arguments
 * straight to RuntimeException, so callers need not declare it and the message and cause behave as
 * in any RuntimeException.
 */
package com.zennerix.adsmanager.integration.exception;

public class PullAdshopException extends RuntimeException {
    private static final long serialVersionUID = 9110081520712218219L;

    public PullAdshopException() {
        super();
    }

    public PullAdshopException(String message) {
        super(message);
    }

    public PullAdshopException(String message, Throwable cause) {
        super(message, cause);

    }

    public PullAdshopException(Throwable cause) {
        super(cause);

    }

    /**
     * Passing false, false builds an exception that records no stack trace and drops suppressed
     * exceptions.
     */
    public PullAdshopException(String message, Throwable cause, boolean enableSuppression,
                               boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);

    }
}
