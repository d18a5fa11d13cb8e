// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.math.BigInteger;

import lombok.Data;

/**
 * 券广告位场景
 */
@Data
public class TicketPositionScene {

    private BigInteger ticketId;

    private Byte scene;
}
