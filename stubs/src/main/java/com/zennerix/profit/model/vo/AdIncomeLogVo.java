// Stand-in for the maker's profit client library (not available here): only what this project calls.
package com.zennerix.profit.model.vo;

import lombok.Data;

/**
 * 广告结算记录
 */
@Data
public class AdIncomeLogVo {
}
