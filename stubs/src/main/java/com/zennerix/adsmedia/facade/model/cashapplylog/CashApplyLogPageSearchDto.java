// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.cashapplylog;

import lombok.Data;

/**
 * 开发者提现记录查询条件
 */
@Data
public class CashApplyLogPageSearchDto {
}
