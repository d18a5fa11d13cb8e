// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.provider;

import lombok.Data;

/**
 * 开发者信息
 */
@Data
public class ProviderRO {

    private Long id;

    private String appKey;

    private String appAlias;

    private String bdCode;

    private String mjCode;

    /**
     * 广告位数量
     */
    private Integer appEntranceCount;

    /**
     * 是否预付
     */
    private Boolean advanceTypeFlag;

    private String remark;

    private Integer providerTypeCode;

    private Integer accountTypeCode;

    private Byte rtbType;

    private Byte allowOcpr;

    private String dataViewingRole;

    private String domain;

    private Integer areaType;
}
