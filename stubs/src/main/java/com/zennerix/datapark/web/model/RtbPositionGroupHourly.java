// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.web.model;

import lombok.Data;

/**
 * rtb定向包小时效果数据
 */
@Data
public class RtbPositionGroupHourly {

    private String thehour;

    private Integer clickPv;

    private Integer supplyValidPv;

    private Integer detainValidPv;

    private Integer successValidPv;

    private Integer actualValidPv;

    private Double shallowConvCost;
}
