/*
 * Lombok data holder for a ticket's weight on a position, with an intervention factor; the no-args
 * constructor comes from Lombok and the extra constructor is hand-written.
 */
package com.zennerix.adsmanager.model.dao.mediamanager;

import java.math.BigDecimal;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class AdTicketPositionWeight {

    private Long id;

    private Long ticketId;

    private String positionId;

    private Double interventionFactor;

    private BigDecimal weight;

    /**
     * Takes position first and ticket second, unlike the field order; id and weight stay null.
     */
    public AdTicketPositionWeight(String positionId, Long ticketId, Double interventionFactor) {
        this.positionId = positionId;
        this.ticketId = ticketId;
        this.interventionFactor = interventionFactor;
    }
}
