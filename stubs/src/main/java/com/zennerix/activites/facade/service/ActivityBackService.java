// Stand-in for the maker's activites client library (not available here): only what this project calls.
package com.zennerix.activites.facade.service;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 活动后台服务(本项目只注入，不调用其方法)
 */
@FeignClient(name = "activites", contextId = "activityBackService")
public interface ActivityBackService {
}
