/*
 * A named config for a ticket with a start hour and an end hour, both Long;
 * AdTicketPositionTimesLimitConfigExample finds rows by id or by ticket id.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

@Data
public class AdTicketPositionTimesLimitConfig {
    private Long id;

    private Long ticketId;

    private Long startHour;

    private Long endHour;

    private Date createTime;

    private Date modifyTime;

    private String configName;
}
