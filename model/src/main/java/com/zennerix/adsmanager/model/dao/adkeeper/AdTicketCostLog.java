/*
 * Log row for a ticket holding asset ids, need, put id, cosWarn, ticket status and outside URL as
 * Strings, with creation and deletion times; ticketStatus is a String, unlike AdTicket's Short
 * status.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

@Data
public class AdTicketCostLog {
    private Long id;

    private Long ticketId;

    private String assetIds;

    private String need;

    private String putId;

    private Date createTime;

    private Date deleteTime;

    private String cosWarn;

    private String ticketStatus;

    private String outsideUrl;
}
