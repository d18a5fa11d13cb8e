// Stand-in for the maker's profit client library (not available here): only what this project calls.
package com.zennerix.profit.model.dto;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 按媒体添加的收益记录
 */
@Data
public class IncomeLogDto {

    private String appKey;

    private String account;

    private Integer productId;

    private String orderNumber;

    private Date orderTime;

    private BigDecimal bxmIncome;

    /**
     * 实际收益(元)
     */
    private BigDecimal income;

    /**
     * 预估收益(元)
     */
    private BigDecimal prepareIncome;

    private BigDecimal orderAmount;
}
