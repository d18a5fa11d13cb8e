// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import lombok.Data;

/**
 * 落地页
 */
@Data
public class TicketLand {

    private Long landId;

    private String url;

    private Integer flowRatio;

    private Byte enableKylin;
}
