/*
 * Stores a ticket's before and after prices as Integers, a Double float percent, and the users who
 * created and last modified the row.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class AdTicketPriceConf {
    private Long id;

    private Long ticketId;

    private Integer beforePrice;

    private Integer afterPrice;

    private Double floatPercent;

    private String createUser;

    private String modifyUser;
}
