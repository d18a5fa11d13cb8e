/*
 * Unchecked exception for PullProd failures; its constructors only forward message, cause and
 * flags to RuntimeException, so it adds no fields or behaviour of its own beyond its type.
 */
package com.zennerix.adsmanager.integration.exception;

public class PullProdException extends RuntimeException {

    private static final long serialVersionUID = -6643284503187758919L;

    public PullProdException() {
        super();
    }

    public PullProdException(String message) {
        super(message);
    }

    public PullProdException(String message, Throwable cause) {
        super(message, cause);

    }

    public PullProdException(Throwable cause) {
        super(cause);

    }

    /**
     * The two flags control suppression and stack-trace capture; false for both gives a cheaper
     * exception without a trace.
     */
    public PullProdException(String message, Throwable cause, boolean enableSuppression,
                             boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);

    }
}
