/*
 * Serves both developer profit queries and settlement. Keywords, an advance type and dates narrow
 * the query, while settled and unsettled profit (Doubles) and a remark carry settlement values.
 */
package com.zennerix.adsmanager.model.dto.adprofit;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

import java.util.List;

/**
 * 开发者收益查询/结算
 */
@Data
public class DeveloperProfitDto extends BaseDto {

    private static final long serialVersionUID = 1L;

    private List<String> keywordList;

    private Integer advanceType;

    private String dateTime;

    private String startDate;

    private String endDate;

    private Double settledProfit;

    private Double unSettledProfit;

    private String remark;
}
