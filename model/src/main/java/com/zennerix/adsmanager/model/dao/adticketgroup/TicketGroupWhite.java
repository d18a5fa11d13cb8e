/*
 * A ticket group whitelist row: ticket ids in one string with a separate count, a Short delete
 * flag and audit fields; it is serializable with a fixed serialVersionUID.
 */
package com.zennerix.adsmanager.model.dao.adticketgroup;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class TicketGroupWhite implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String ticketIds;

    /**
     * Nothing in this class derives the count from ticketIds, so any code that sets ticketIds must
     * update ticketCount as well.
     */
    private Integer ticketCount;

    private Short isDelete;

    private String createUser;

    private Date createTime;

    private String modifyUser;

    private Date modifyTime;
}
