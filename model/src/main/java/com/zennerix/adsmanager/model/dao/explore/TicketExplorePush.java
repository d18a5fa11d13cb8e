/*
 * Lombok bean carrying one ticket's explore push settings, reusing the config's field names and
 * adding a list alongside the single position id.
 */
package com.zennerix.adsmanager.model.dao.explore;

import java.util.List;

import lombok.Data;

/**
 * 探索推流实体
 */
@Data
public class TicketExplorePush {
    private Long ticketId;
    /* 投放上限 */
    private Long budgetDaily;
    /* 投放时段 */
    private String sequence;
    /* 点击阈值 */
    private Integer clickThreshold;
    /* 推流ID */
    private String positionId;
    /* 推流ID集合 */
    private List<String> sequenceList;
}
