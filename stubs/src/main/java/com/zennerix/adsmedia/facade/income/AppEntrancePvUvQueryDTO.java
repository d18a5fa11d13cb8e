// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.income;

import java.util.List;

import lombok.Data;

/**
 * 广告位pv/uv查询条件
 */
@Data
public class AppEntrancePvUvQueryDTO {

    /**
     * 媒体appKey
     */
    private List<String> appKeyList;

    /**
     * 日期(yyyyMMdd)
     */
    private String date;
}
