// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.provider.advance;

import java.util.List;

import lombok.Data;

/**
 * 预付媒体查询条件
 */
@Data
public class QueryAdvanceAppParamsDTO {

    private List<String> appKeys;
}
