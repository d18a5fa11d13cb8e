// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.appentrance;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 广告位计算比例配置
 */
@Data
public class AppEntranceCalcRateConfigSimpleVO {

    private String positionId;

    /**
     * pv/uv比例
     */
    private BigDecimal pvuvRate;
}
