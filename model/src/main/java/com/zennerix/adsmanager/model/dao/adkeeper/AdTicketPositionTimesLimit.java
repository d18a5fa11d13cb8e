/*
 * Per-position price limits for a ticket, with CPC, CPA, deep CPA and limit prices as Long values,
 * tied by id to a position times limit config.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

@Data
public class AdTicketPositionTimesLimit {
    private Long id;

    private Long ticketId;

    /**
     * AdTicketPositionTimesLimitExample filters on this column, either by one id or by a list of
     * ids.
     */
    private Long positionTimesLimitConfigId;

    private String position;

    private Date createTime;

    private Date modifyTime;

    private Long cpcPrice;

    private Long cpaPrice;

    private Long deepCpaPrice;

    private Long limitPrice;

    private Short oneClickRecovery;
}
