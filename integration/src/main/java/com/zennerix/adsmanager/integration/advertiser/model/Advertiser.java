/*
 * A serializable advertiser record holding ids, the ae and sale names, byte states and three
 * BigDecimal money amounts. AdvertiserDto extends it, so BeanUtils.copyProperties in
 * AdShopIntegration moves these fields across.
 */
package com.zennerix.adsmanager.integration.advertiser.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * Advertiser as the advertiser service sends and takes it.
 */
@Data
public class Advertiser implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private String company;

    /** 0 direct, otherwise agent account */
    private Byte accountType;

    private String ae;

    private String sale;

    private Integer areaType;

    private Byte status;

    private Byte assetAuditWhiteStatus;

    /**
     * AdvertiserDto.existSpecialApproval treats only the value 1 as approved; null or any other
     * value counts as not approved.
     */
    private Byte specialApproval;

    private BigDecimal balance;

    private BigDecimal rebateMoney;

    private BigDecimal creditMoney;

    private String businessLicenseNo;

    private String businessLicenseImg;

    private Date created;

    private Date updated;
}
