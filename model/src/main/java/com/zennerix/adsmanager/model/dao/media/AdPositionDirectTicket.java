/*
 * Lombok data holder pairing a position id with its ticketIds, held as one string.
 */
package com.zennerix.adsmanager.model.dao.media;

import lombok.Data;

@Data
public class AdPositionDirectTicket {

    private String positionId;

    private String ticketIds;
}
