// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.provider;

import lombok.Data;

/**
 * 开发者审核信息
 */
@Data
public class ProviderStatusListRO {

    /**
     * 媒介编码
     */
    private String mjCode;

    /**
     * 媒介名称
     */
    private String mjName;

    /**
     * 标签
     */
    private String tags;

    /**
     * 标签名称
     */
    private String tagNames;

    /**
     * 可审核
     */
    private Boolean operatorAudit;

    /**
     * 可编辑
     */
    private Boolean operatorEdit;

    /**
     * 可打标签
     */
    private Boolean operatorTag;
}
