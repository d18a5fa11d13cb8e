/*
 * Links a ticket, a flow package and an offer configuration id, carrying price, CPA price and
 * deep-CPA price as Long, a String quota, and create and modify audit fields.
 */
package com.zennerix.adsmanager.model.dao.adflowpackage;

import java.util.Date;

import lombok.Data;

@Data
public class AdTicketFlowPackageOfferRelation {

    private Long id;

    private Long ticketId;

    private Long flowPackageId;

    private Long flowPackageOfferConfId;

    private Long price;

    private Long cpaPrice;

    private Long deepCpaPrice;

    private String quota;

    private String createUser;

    private Date createTime;

    private String modifyUser;

    private Date modifyTime;
}
