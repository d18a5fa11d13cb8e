// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.facade.ocpc;

import lombok.Data;

/**
 * ocpc 二阶段平均CPA
 */
@Data
public class OcpcStageCpaVo {

    private Long ticketId;

    private Double avgCpa;
}
