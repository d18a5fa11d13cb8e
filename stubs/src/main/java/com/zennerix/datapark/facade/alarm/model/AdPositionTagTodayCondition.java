// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.facade.alarm.model;

import java.util.List;

import lombok.Data;

/**
 * 广告位点击数据查询条件
 */
@Data
public class AdPositionTagTodayCondition {

    private String dateTime;

    private Integer pageNum;

    private Integer pageSize;

    private List<String> tags;

    private String positionId;

    private String sortName;

    private String sortType;
}
