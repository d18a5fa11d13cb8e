// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.math.BigInteger;

import lombok.Data;

/**
 * 券信息 (also filled by a property copy from AdTicketCouponsInfo)
 */
@Data
public class TicketCouponsInfo {

    private BigInteger id;

    private Long ticketId;

    private Byte useType;
}
