/*
 * Lombok data holder whose only field is a Long id.
 */
package com.zennerix.adsmanager.model.dao.monitor;

import lombok.Data;

@Data
public class TicketWarnConfig {

    private Long id;
}
