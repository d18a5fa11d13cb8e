// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import lombok.Builder;
import lombok.Data;

/**
 * 广告位限次明细 (filled by a property copy)
 */
@Data
@Builder
public class TicketPositionTimesLimit {

    private Long id;

    private String position;

    private Long cpcPrice;

    private Long cpaPrice;

    private Long deepCpaPrice;

    private Long limitPrice;

    private Short oneClickRecovery;

    private String consume;
}
