// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.income;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 广告位pv/uv
 */
@Data
public class AppEntrancePvUvVO {

    private String positionId;

    /**
     * pv/uv比例
     */
    private BigDecimal pvuvRate;
}
