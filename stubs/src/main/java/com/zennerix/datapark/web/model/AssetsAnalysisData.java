// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.web.model;

import lombok.Data;

/**
 * 素材投放数据
 */
@Data
public class AssetsAnalysisData {

    private Long assetId;

    /**
     * 有效点击
     */
    private Long validClickPv;
}
