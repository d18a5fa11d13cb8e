// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.math.BigInteger;

import lombok.Data;

/**
 * 券操作系统定向
 */
@Data
public class TicketOs {

    private BigInteger ticketId;

    private Byte supportOs;
}
