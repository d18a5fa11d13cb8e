/*
 * Lombok bean for one ticket's explore settings: daily budget, schedule, click threshold, and
 * target position or flow package.
 */
package com.zennerix.adsmanager.model.dao.explore;

import lombok.Data;

@Data
public class TicketExploreConfig {
    private Long id;

    private Short type;

    private Long budgetDaily;

    private String sequence;

    private Integer clickThreshold;

    private Long ticketId;

    private String positionId;

    private Long flowPackageId;
}
