// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.web.model;

import lombok.Data;

/**
 * 券投放数据查询条件
 */
@Data
public class AdAssetsDataDTO {

    private String startTime;

    private String endTime;

    private Long ticketId;
}
