// Stand-in for the maker's profit client library (not available here): only what this project calls.
package com.zennerix.profit.model.dto;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 按广告位添加的广告结算
 */
@Data
public class AddAdIncomeLogDto {

    private String adPositionId;

    private String appKey;

    private Long appId;

    private Long entranceId;

    /**
     * 预估收益(元)
     */
    private BigDecimal prepareIncome;

    private Date orderTime;

    /**
     * 交易编号
     */
    private String orderNumber;
}
