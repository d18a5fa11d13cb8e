// Stand-in for the maker's mccms client library (not available here): only what this project calls.
package com.zennerix.mccms.facade.model.income;

import lombok.Data;

/**
 * 渠道收益同步数据
 */
@Data
public class PanguChannelIncomeFacadeDTO {
}
