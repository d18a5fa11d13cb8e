// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.web.model;

import lombok.Data;

/**
 * rtb定向包效果数据查询条件
 */
@Data
public class RtbPositionCvrControlDTO {

    /**
     * yyyy-MM-dd
     */
    private String thedate;

    private String thehourStart;

    private String thehourEnd;

    private String positionId;

    private String adGroupId;
}
