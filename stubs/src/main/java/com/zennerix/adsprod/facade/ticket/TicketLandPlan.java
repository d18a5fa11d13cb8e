// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.util.List;

import lombok.Data;

/**
 * 落地页计划
 */
@Data
public class TicketLandPlan {

    private Long planId;

    private Short status;

    private String start;

    private String end;

    private String startDate;

    private String endDate;

    private List<TicketLand> lands;
}
