// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.facade.alarm.model;

import lombok.Data;

/**
 * 广告券点击数据 (copied by property name into the project's own AdTicketTagToday)
 */
@Data
public class AdTicketTagToday {

    private Long ticketId;

    private String advertiser;

    private String ticketTag;

    private Long clickPv;

    private Double cvr;

    private Long validClickPv;

    private Long validErrorClickPv;

    private Double validErrorClickPvRate;

    private Double errorCost;
}
