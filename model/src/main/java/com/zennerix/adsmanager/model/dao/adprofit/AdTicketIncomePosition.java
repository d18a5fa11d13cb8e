/*
 * Consume amount of a ticket at one app and position for a datetime, with product and remark
 * strings.
 */
package com.zennerix.adsmanager.model.dao.adprofit;

import lombok.Data;

@Data
public class AdTicketIncomePosition {

    private Long id;

    private Long ticketId;

    private String appId;

    private String positionId;

    private String datetime;

    private Integer consume;

    private String product;

    private String remark;
}
