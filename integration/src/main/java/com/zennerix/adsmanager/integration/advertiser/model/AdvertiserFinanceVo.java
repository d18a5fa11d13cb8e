package com.zennerix.adsmanager.integration.advertiser.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * A finance record for the export. AdFinanceIntegration fills the time column when it meets the
 * field named dateTime, from getCreated().
 */
@Data
public class AdvertiserFinanceVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date dateTime;

    private Date created;

    private BigDecimal balanceIncome;

    private BigDecimal rebateIncome;

    private BigDecimal creditIncome;

    private BigDecimal balanceExpenditure;

    private BigDecimal rebateExpenditure;

    private BigDecimal creditExpenditure;

    private String remark;
}
