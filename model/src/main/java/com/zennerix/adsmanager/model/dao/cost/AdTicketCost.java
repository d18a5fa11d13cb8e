/*
 * Cost entry per ticket with cosWarn, JSON and URL strings, and create and update times.
 */
package com.zennerix.adsmanager.model.dao.cost;

import java.util.Date;

import lombok.Data;

@Data
public class AdTicketCost {

    private Long id;

    private Long ticketId;

    private String cosWarn;

    private String json;

    private String url;

    private Date createTime;

    private Date updateTime;
}
