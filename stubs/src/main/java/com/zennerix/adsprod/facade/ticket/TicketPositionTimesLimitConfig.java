// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.util.List;

import lombok.Builder;
import lombok.Data;

/**
 * 广告位限次配置 (时段 + 明细)
 */
@Data
@Builder
public class TicketPositionTimesLimitConfig {

    private Long id;

    private String configName;

    private int startHour;

    private int endHour;

    private List<TicketPositionTimesLimit> ticketPositionTimesLimitList;
}
