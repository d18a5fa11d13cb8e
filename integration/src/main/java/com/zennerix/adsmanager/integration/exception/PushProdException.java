/*
 * Unchecked exception for PushProd failures; its constructors delegate directly to
 * RuntimeException, giving callers a distinct type to catch without any checked-exception
 * declarations.
 */
package com.zennerix.adsmanager.integration.exception;

public class PushProdException extends RuntimeException {
    private static final long serialVersionUID = -1494380281149883627L;

    public PushProdException() {
        super();
    }

    public PushProdException(String message) {
        super(message);
    }

    public PushProdException(String message, Throwable cause) {
        super(message, cause);

    }

    public PushProdException(Throwable cause) {
        super(cause);

    }

    /**
     * Turning off enableSuppression means exceptions passed to addSuppressed are ignored.
     */
    public PushProdException(String message, Throwable cause, boolean enableSuppression,
                             boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);

    }
}
