// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.facade.alarm.model;

import lombok.Data;

/**
 * 广告位点击数据 (copied by property name into the project's own AdPositionTagToday)
 */
@Data
public class AdPositionTagToday {

    private String positionId;

    private String ticketTag;

    private Long clickPv;

    private Double cvr;

    private Long validClickPv;

    private Long validErrorClickPv;

    private Double validErrorClickPvRate;

    private Double errorCost;
}
