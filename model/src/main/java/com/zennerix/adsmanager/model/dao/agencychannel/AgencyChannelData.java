package com.zennerix.adsmanager.model.dao.agencychannel;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * Per-date figures for one agency channel: cost, valid click price and quality factor as
 * BigDecimal, a data verify error flag, a remark and audit fields.
 */
@Data
public class AgencyChannelData {

    private Long id;

    private Date thedate;

    private String agencyName;

    private String channelNo;

    private String belonger;

    private String ownedBusiness;

    private String proxyCode;

    private String nextProxyCode;

    private BigDecimal cost;

    private BigDecimal validClickPrice;

    private BigDecimal qualityFactor;

    /**
     * Boxed Byte flag; compare it with equals, and note that unboxing a null value throws
     * NullPointerException.
     */
    private Byte dataVerifyError;

    private String remark;

    private Date createTime;

    private Date modifyTime;

    private String createUser;

    private String modifyUser;
}
