// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.provider;

import lombok.Data;

/**
 * 开发者(媒体)信息
 */
@Data
public class ProviderAppAdRO {

    private String appKey;

    /**
     * 媒体编码
     */
    private Long code;

    private String appName;

    private String alias;

    /**
     * 媒介编码
     */
    private String medium;

    /**
     * BD编码
     */
    private String bd;

    private Integer accountType;

    /**
     * 预付类型
     */
    private Integer advanceType;

    private Integer areaType;

    private String remark;

    private String lastLoginIp;
}
