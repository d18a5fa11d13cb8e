/*
 * Names the duplicate-asset case as a BusinessException subtype so handlers can catch it apart
 * from other business errors. Each constructor only passes its arguments to the matching
 * superclass constructor.
 */
package com.zennerix.adsmanager.ecxeption;

/**
 * 资产重复异常
 *
 */
public class AssetsDuplicateException extends BusinessException {

    private static final long serialVersionUID = -889244266975849970L;

    public AssetsDuplicateException() {
    }

    public AssetsDuplicateException(String message) {
        super(message);
    }

    public AssetsDuplicateException(String message, Throwable cause) {
        super(message, cause);
    }

    public AssetsDuplicateException(Throwable cause) {
        super(cause);
    }

    public AssetsDuplicateException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
