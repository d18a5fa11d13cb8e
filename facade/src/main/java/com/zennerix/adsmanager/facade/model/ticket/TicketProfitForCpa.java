package com.zennerix.adsmanager.facade.model.ticket;

import java.io.Serializable;

import lombok.Data;

@Data
public class TicketProfitForCpa implements Serializable {

    private static final long serialVersionUID = 1L;

    /** A CPA ticket's consume on a position and day, pushed to adsprod as TICKET_PROFIT_FOR_CPA. */
    private Long ticketId;

    private String positionId;

    private String datetime;

    private Long consume;
}
