/*
 * Links a ticket id to a tag group code and a tag group value, with no key field of its own.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class AdTicketGetuiTagRef {
    private Long ticketId;

    private String tagGroupCode;

    private String tagGroupValue;
}
