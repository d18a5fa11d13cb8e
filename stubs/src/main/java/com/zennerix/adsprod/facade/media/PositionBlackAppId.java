// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.media;

import lombok.Data;

/**
 * 广告位AppId黑名单
 */
@Data
public class PositionBlackAppId {

    private String positionId;

    /**
     * 逗号分隔的AppId
     */
    private String appIds;
}
