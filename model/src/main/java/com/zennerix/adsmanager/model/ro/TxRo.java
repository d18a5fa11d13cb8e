/*
 * Lombok @Data bean pairing a ticket id with a txUserId.
 */
package com.zennerix.adsmanager.model.ro;

import lombok.Data;

@Data
public class TxRo {

    private String ticketId;

    private String txUserId;
}
