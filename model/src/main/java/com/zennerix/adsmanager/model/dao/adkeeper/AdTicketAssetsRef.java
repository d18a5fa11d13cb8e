/*
 * Join row linking a ticket id to an asset id, with no key field of its own.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class AdTicketAssetsRef {
    private Long ticketId;

    private Long assetsId;
}
