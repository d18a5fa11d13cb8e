// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.facade.ocpc;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * ocpc 统计数据服务 (injected by the project, none of its methods called)
 */
@FeignClient(name = "datapark", contextId = "ocpcStatisticsService")
public interface OcpcStatisticsService {
}
