// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.provider;

import lombok.Data;

/**
 * 开发者修改参数
 */
@Data
public class UpdateProviderAppParamDTO {

    private String appKey;

    private String providerAlias;

    private String mjCode;

    private String bdCode;

    /**
     * 是否预付
     */
    private Boolean advanceFlag;

    private Byte accountType;

    private String remark;

    private String modifier;

    private Byte rtbType;

    private Byte allowOcpr;

    private String dataViewingRole;

    private String domain;
}
