package com.zennerix.adsmanager.ecxeption;

/**
 * Raised when an Excel export cannot be written.
 */
public class ExcelException extends Exception {

    private static final long serialVersionUID = 1L;

    public ExcelException(String message) {
        super(message);
    }
}
