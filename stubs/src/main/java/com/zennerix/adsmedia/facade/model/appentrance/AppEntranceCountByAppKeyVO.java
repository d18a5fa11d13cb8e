// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.appentrance;

import lombok.Data;

/**
 * 媒体的广告位数量
 */
@Data
public class AppEntranceCountByAppKeyVO {

    private String appKey;

    /**
     * 广告位数量
     */
    private Integer appEntranceCount;
}
