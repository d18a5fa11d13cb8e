// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.provider.advance;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 预付媒体的历史总消耗和总充值
 */
@Data
public class AdvanceAppFlowRecordTotalRO {

    private String appKey;

    private String providerAlias;

    private Date providerCreateTime;

    /**
     * 当前余额
     */
    private BigDecimal currentlyBalance;

    /**
     * 总消耗
     */
    private BigDecimal totalConsume;

    /**
     * 总充值
     */
    private BigDecimal totalRecharge;
}
