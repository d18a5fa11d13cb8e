/*
 * Figures per ds value and proxy code: price, income and CPS brokerage as BigDecimal, valid clicks
 * as Long, plus agency name, channel number and date.
 */
package com.zennerix.adsmanager.model.dao.agencychannel;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class ProxyChannelData {

    private Long id;

    private String ds;

    private String proxyCode;

    private BigDecimal dsPrice;

    private BigDecimal dsIncome;

    private BigDecimal dsCpsBrokerage;

    private Long dsValidClick;

    private String agencyName;

    private String channelNo;

    private Date thedate;
}
