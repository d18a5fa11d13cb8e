/*
 * A manual weight setting for a ticket: a Double intervention factor and the user who created it.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class AdTicketWeightManualConf {
    private Long id;

    private Long ticketId;

    private Double interventionFactor;

    private String createUser;
}
