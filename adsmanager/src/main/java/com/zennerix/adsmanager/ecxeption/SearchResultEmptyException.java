/*
 * Marks an empty search result as its own BusinessException subtype, letting callers treat a
 * search with no hits separately from other business errors. The constructors add no state and
 * simply forward the message, cause and flags to the superclass.
 */
package com.zennerix.adsmanager.ecxeption;

/**
 * 搜索结果为空异常
 *
 */
public class SearchResultEmptyException extends BusinessException {

    private static final long serialVersionUID = 8462381635182497463L;

    public SearchResultEmptyException() {
    }

    public SearchResultEmptyException(String message) {
        super(message);
    }

    public SearchResultEmptyException(String message, Throwable cause) {
        super(message, cause);
    }

    public SearchResultEmptyException(Throwable cause) {
        super(cause);
    }

    public SearchResultEmptyException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
