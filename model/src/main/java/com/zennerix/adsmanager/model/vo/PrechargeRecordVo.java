/*
 * Precharge account statement row for a time: recharge, consumption, correction and balance, all
 * BigDecimal so decimals stay exact.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class PrechargeRecordVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long accountId;

    private String accountName;

    private String datetime;

    private BigDecimal rechargeAmount;

    private BigDecimal consumeAmount;

    private BigDecimal correctAmount;

    private BigDecimal balance;
}
