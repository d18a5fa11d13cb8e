package com.zennerix.adsmanager.facade.model.ticket;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdTicketVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private Short type;

    private Short status;

    private Short settleType;

    private Long advertiser;

    private String advertiserName;

    private String url;

    /** Price and daily budget in yuan, as the edit view shows them. */
    private Double price;

    private Double budgetDaily;

    private String tags;

    /** In the list: the pause reason's (or status's) dictionary text and the classify tag's name. */
    private String pauseReason;

    private String tagName;
}
