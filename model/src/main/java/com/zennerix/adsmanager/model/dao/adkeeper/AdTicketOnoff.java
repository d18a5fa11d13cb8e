/*
 * A per-ticket switch record made of a type, a Short on/off flag and a string value.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class AdTicketOnoff {
    private Long ticketId;

    private Integer type;

    private Short onoff;

    private String value;
}
