// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.appentrance;

import lombok.Data;

/**
 * 素材模板对应的广告位数量
 */
@Data
public class AppEntranceAssetsTemplateIdAndNumVo {

    private Long assetsTemplateId;

    /**
     * 广告位数量
     */
    private Long num;
}
