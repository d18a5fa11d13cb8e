// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.provider;

import java.util.List;

import lombok.Data;

/**
 * 开发者查询条件
 */
@Data
public class ProviderAppAdDTO {

    private String keywords;

    /**
     * 媒介编码
     */
    private String medium;

    /**
     * BD编码
     */
    private String bd;

    private List<String> appKeys;
}
