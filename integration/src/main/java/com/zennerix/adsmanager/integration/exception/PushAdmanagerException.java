/*
 * Unchecked exception for PushAdmanager failures; each constructor passes its arguments unchanged
 * to RuntimeException, so throwing it needs no throws clause and catching code can single it out
 * by type alone.
 */
package com.zennerix.adsmanager.integration.exception;

public class PushAdmanagerException extends RuntimeException {
    private static final long serialVersionUID = 4311194863059192886L;

    public PushAdmanagerException() {
        super();
    }

    public PushAdmanagerException(String message) {
        super(message);
    }

    public PushAdmanagerException(String message, Throwable cause) {
        super(message, cause);

    }

    public PushAdmanagerException(Throwable cause) {
        super(cause);

    }

    /**
     * With both flags false no stack trace is filled in and addSuppressed has no effect.
     */
    public PushAdmanagerException(String message, Throwable cause, boolean enableSuppression,
                                  boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);

    }
}
