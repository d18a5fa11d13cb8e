// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.appentrance;

import lombok.Data;

/**
 * 广告位审核信息
 */
@Data
public class AppEntranceAuditVO {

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
}
