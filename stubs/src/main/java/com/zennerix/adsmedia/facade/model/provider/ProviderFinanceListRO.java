// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.provider;

import lombok.Data;

/**
 * 开发者财务审核信息
 */
@Data
public class ProviderFinanceListRO {

    private String contacts;

    private String phoneNum;
}
