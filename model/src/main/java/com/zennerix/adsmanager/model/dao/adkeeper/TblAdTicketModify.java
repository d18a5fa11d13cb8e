/*
 * A log entry of a change to a ticket: the log text, the user who made it, and the time it was
 * made.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

@Data
public class TblAdTicketModify {
    private Long id;

    private Long ticketId;

    private String log;

    private String createUser;

    private Date createTime;
}
