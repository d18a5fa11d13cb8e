/*
 * Pairs a ticket's display name with its numeric id.
 */
package com.zennerix.adsmanager.model.vo;

import lombok.Data;

@Data
public class AdTicketValueVo {

    private String ticketName;
    private Long ticketId;
}
