// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.appentrance;

import java.util.List;

import lombok.Data;

/**
 * 按上线时间查询广告位的条件
 */
@Data
public class QueryAppEntranceByMinOnlineTimeParamDTO {

    private List<String> appKeys;

    private String onlineTimeStart;

    private String onlineTimeEnd;
}
