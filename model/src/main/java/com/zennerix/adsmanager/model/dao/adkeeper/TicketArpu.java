/*
 * Stores an arpu value as a String for a pair of activity and normal ticket ids, with created and
 * updated times.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

@Data
public class TicketArpu {
    private Long id;

    private Long activityTicketId;

    private Long normalsTicketId;

    private Date created;

    private Date updated;

    private String arpu;
}
