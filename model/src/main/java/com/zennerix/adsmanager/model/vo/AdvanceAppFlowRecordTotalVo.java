/*
 * Totals one traffic owner's prepaid traffic: name, key and creation time, plus current balance,
 * total consumed and total recharged.
 */
package com.zennerix.adsmanager.model.vo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * The three amounts start at BigDecimal.ZERO, so an instance with nothing set reports zero rather
 * than null.
 */
@Data
public class AdvanceAppFlowRecordTotalVo implements Serializable {
    private static final long serialVersionUID = -77998882183379692L;
    /**
     * 流量主名称
     */
    private String appName;
    /**
     * 流量主KEY
     */
    private String appKey;
    /**
     * 流量主创建时间
     */
    private Date appCreateTime;

    /**
     * 当前预付流量余额
     */
    private BigDecimal currentlyBalance = BigDecimal.ZERO;

    /**
     * 累计消耗预付流量
     */
    private BigDecimal totalConsume = BigDecimal.ZERO;

    /**
     * 累计充值预付流量
     */
    private BigDecimal totalRecharge = BigDecimal.ZERO;
}
