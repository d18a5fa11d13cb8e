// Stand-in for the maker's profit client library (not available here): only what this project calls.
package com.zennerix.profit.model.dto;

import lombok.Data;

/**
 * 广告结算记录查询条件
 */
@Data
public class AdIncomeLogDto {
}
