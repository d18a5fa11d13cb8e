// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.math.BigInteger;

import lombok.Data;

/**
 * 券价格配置 (also filled by a property copy from AdTicketPriceConf)
 */
@Data
public class TicketPrice {

    private Long id;

    private BigInteger ticketId;

    private Integer beforePrice;

    private Integer afterPrice;

    private Double floatPercent;
}
