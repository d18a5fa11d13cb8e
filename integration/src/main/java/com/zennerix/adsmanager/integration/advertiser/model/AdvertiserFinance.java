/*
 * Holds a creation date, balance, rebate and credit income and expenditure as BigDecimals, and a
 * remark, with accessors generated by Lombok.
 */
package com.zennerix.adsmanager.integration.advertiser.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * A finance record of an advertiser as the advertiser service returns it.
 */
@Data
public class AdvertiserFinance implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date created;

    private BigDecimal balanceIncome;

    private BigDecimal rebateIncome;

    private BigDecimal creditIncome;

    private BigDecimal balanceExpenditure;

    private BigDecimal rebateExpenditure;

    private BigDecimal creditExpenditure;

    private String remark;
}
