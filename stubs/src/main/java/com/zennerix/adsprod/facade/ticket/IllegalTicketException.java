// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

/**
 * 非法广告券
 */
public class IllegalTicketException extends RuntimeException {

    public IllegalTicketException(String message) {
        super(message);
    }
}
