/*
 * Per-ticket price settings for one flow package: package name, position and count, then price,
 * CPA and deep-CPA prices as Long, a quota and a type code. Count is a String here but an Integer
 * in AdFlowPackage, so moving it between them needs parsing.
 */
package com.zennerix.adsmanager.model.dao.adflowpackage;

import java.util.Date;

import lombok.Data;

@Data
public class AdTicketFlowPackageConf {

    private Long id;

    private Long ticketId;

    private Long flowPackageId;

    private String packageName;

    private String positionId;

    private String count;

    private Long price;

    private Long cpaPrice;

    private Long deepCpaPrice;

    private String quota;

    private Integer type;

    private String createUser;

    private Date createTime;

    private String modifyUser;
}
