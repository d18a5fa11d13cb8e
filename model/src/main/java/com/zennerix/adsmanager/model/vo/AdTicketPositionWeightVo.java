/*
 * Weight of a ticket on a position; arpu and weight are BigDecimal for exact decimals, the
 * intervention factor a Double.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class AdTicketPositionWeightVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Double interventionFactor;

    private String positionId;

    private Long ticketId;

    private BigDecimal arpu;

    private BigDecimal weight;
}
