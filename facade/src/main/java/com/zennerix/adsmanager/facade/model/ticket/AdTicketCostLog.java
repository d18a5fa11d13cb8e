package com.zennerix.adsmanager.facade.model.ticket;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdTicketCostLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The id of the ticket's cost-warn rule that was reached, and the ticket. */
    private Long id;

    private Long ticketId;
}
