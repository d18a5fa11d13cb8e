// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.math.BigInteger;

import lombok.Data;

/**
 * 券人工干预系数
 */
@Data
public class TicketWeightMif {

    private Long id;

    private BigInteger ticketId;

    private Double mif;
}
