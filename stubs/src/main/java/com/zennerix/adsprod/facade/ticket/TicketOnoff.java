// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.math.BigInteger;

import lombok.Data;

/**
 * 券开关
 */
@Data
public class TicketOnoff {

    private BigInteger ticketId;

    private Integer type;

    private Byte onoff;

    private String value;
}
