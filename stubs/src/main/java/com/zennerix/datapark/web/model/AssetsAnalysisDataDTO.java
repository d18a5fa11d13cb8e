// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.web.model;

import java.util.List;

import lombok.Data;

/**
 * 素材投放数据查询条件
 */
@Data
public class AssetsAnalysisDataDTO {

    private String startTime;

    private String endTime;

    private List<Long> assetIds;
}
