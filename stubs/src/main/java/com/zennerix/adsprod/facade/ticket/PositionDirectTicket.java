// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.util.List;

import lombok.Data;

/**
 * 广告位直投券配置
 */
@Data
public class PositionDirectTicket {

    private String positionId;

    private String size;

    private List<Long> ticketIds;
}
