// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.appentrance;

import lombok.Data;

/**
 * 媒体最早上线的广告位
 */
@Data
public class AppEntranceMinOnlineTimeByAppKeyVO {

    private String appKey;

    /**
     * 上线时间
     */
    private String onlineTime;
}
