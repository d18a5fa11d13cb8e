/*
 * Stores a JSON string for a ticket group mutex setting, with creater and updater names and times.
 */
package com.zennerix.adsmanager.model.dao.adticketgroup;

import java.util.Date;

import lombok.Data;

@Data
public class TicketGroupMutex {

    private Integer id;

    private String json;

    private String createrUser;

    private Date createrTime;

    private String updateUser;

    private Date updateTime;
}
