package com.zennerix.adsmanager.integration.advertiser.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * A finance record (income or expenditure) to add to an advertiser's account.
 */
@Data
public class AdvertiserFinanceDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer advertiserId;

    private Long ticketId;

    private BigDecimal income;

    private BigDecimal expenditure;

    private Integer streamType;

    private String remark;

    private Date created;
}
