/*
 * Records a URL test for a ticket: the advertiser, ae and sale strings, action and deal status
 * codes, a result string and timestamps.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

@Data
public class AdTicketUrlTest {
    private Long ticketId;

    private Long advertiser;

    private String ae;

    private String sale;

    private Short actionType;

    private Short dealStatus;

    private String urlTestResult;

    private Date createTime;

    private Date modifyTime;
}
