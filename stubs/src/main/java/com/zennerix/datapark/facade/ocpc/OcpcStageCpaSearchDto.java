// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.facade.ocpc;

import java.util.List;

import lombok.Data;

/**
 * ocpc 二阶段平均CPA查询条件
 */
@Data
public class OcpcStageCpaSearchDto {

    private List<Long> ticketIdList;

    private String startTime;

    private String endTime;
}
