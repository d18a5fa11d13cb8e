// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.provider;

import lombok.Data;

/**
 * 开发者查询条件
 */
@Data
public class QueryProviderParamsDTO {

    private String keywords;

    private String mjCode;

    private String bdCode;

    private String email;

    /**
     * 是否预付
     */
    private Boolean advanceTypeFlag;

    private Integer areaType;

    private Integer pageNum;

    private Integer pageSize;
}
