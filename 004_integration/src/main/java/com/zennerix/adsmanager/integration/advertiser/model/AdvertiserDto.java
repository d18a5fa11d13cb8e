package com.zennerix.adsmanager.integration.advertiser.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * Advertiser (ad shop) as the services use it: account, people in charge, money and audit state.
 * As a search it filters by the fields that are set.
 */
@Data
public class AdvertiserDto implements Serializable {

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

    private Byte specialApproval;

    private BigDecimal balance;

    private BigDecimal rebateMoney;

    private BigDecimal creditMoney;

    private String businessLicenseNo;

    private String businessLicenseImg;

    private Date created;

    /**
     * Whether the advertiser has special approval (specialApproval 1).
     */
    public boolean existSpecialApproval() {
        return specialApproval != null && specialApproval == 1;
    }
}
