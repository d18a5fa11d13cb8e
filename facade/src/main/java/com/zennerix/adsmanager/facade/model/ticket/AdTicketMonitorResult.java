/*
 * A serializable type without fields, so Lombok adds only equals, hashCode and toString.
 */
package com.zennerix.adsmanager.facade.model.ticket;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdTicketMonitorResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
