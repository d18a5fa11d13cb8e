// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.util.List;

import lombok.Data;

/**
 * 广告券组 (频次控制)
 */
@Data
public class TicketGroupPushVo {

    private Integer status;

    private Integer openFrequency;

    private Integer openFrequencyNum;

    private Integer clickFrequency;

    private Integer clickFrequencyNum;

    private Integer ipOpenFrequency;

    private Integer ipOpenFrequencyNum;

    private Integer ipClickFrequency;

    private Integer ipClickFrequencyNum;

    private List<Long> ticketIds;
}
