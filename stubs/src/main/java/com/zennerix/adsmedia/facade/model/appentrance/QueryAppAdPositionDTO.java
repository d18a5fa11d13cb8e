// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.appentrance;

import java.util.List;

import lombok.Data;

/**
 * 广告位查询条件
 */
@Data
public class QueryAppAdPositionDTO {

    private String keywords;

    /**
     * 媒介编码
     */
    private String medium;

    /**
     * BD编码
     */
    private String bd;

    private List<String> positionIds;
}
