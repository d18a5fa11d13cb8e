/*
 * Plain Lombok data holder grouping a ticket's explore settings: daily budget, click threshold,
 * sequence, position and flow package ids.
 */
package com.zennerix.adsmanager.model.dto.explore;

import lombok.Data;

@Data
public class TicketExploreConfigDto {
    private Long id;

    private Short type;

    private Long budgetDaily;

    private String sequence;

    private Integer clickThreshold;

    private Long ticketId;

    private String positionId;

    private Long flowPackageId;
}
