/*
 * Unchecked exception for PushGeTui failures, built only by forwarding message, cause and flags to
 * RuntimeException, so it differs from its siblings in type alone and can be caught separately.
 */
package com.zennerix.adsmanager.integration.exception;

public class PushGeTuiException extends RuntimeException {
    private static final long serialVersionUID = 4975628005835391423L;

    public PushGeTuiException() {
        super();
    }

    public PushGeTuiException(String message) {
        super(message);
    }

    public PushGeTuiException(String message, Throwable cause) {
        super(message, cause);

    }

    public PushGeTuiException(Throwable cause) {
        super(cause);

    }

    /**
     * Disabling writableStackTrace skips capturing the trace, which makes construction cheaper.
     */
    public PushGeTuiException(String message, Throwable cause, boolean enableSuppression,
                              boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);

    }
}
