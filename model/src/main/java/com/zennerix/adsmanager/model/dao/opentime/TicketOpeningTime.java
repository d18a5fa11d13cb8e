/*
 * Lombok data holder giving a ticket id a start Date and an end Date.
 */
package com.zennerix.adsmanager.model.dao.opentime;

import java.util.Date;

import lombok.Data;

@Data
public class TicketOpeningTime {

    private Date startTime;

    private Date endTime;

    private Long ticketId;
}
