/*
 * Deduct status for each ticket and report date string, with the user and time of the last change.
 */
package com.zennerix.adsmanager.model.dao.advertiserdata;

import java.util.Date;

import lombok.Data;

@Data
public class TicketDataOptimized {

    private Long id;

    private Long ticketId;

    private String rptDate;

    private Integer deductStatus;

    private Date modifyTime;

    private String modifyUser;
}
