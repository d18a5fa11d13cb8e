// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.math.BigInteger;
import java.util.List;

import lombok.Data;

/**
 * 人群定向
 */
@Data
public class TicketCrowd {

    private BigInteger ticketId;

    private List<String> getuiTags;
}
