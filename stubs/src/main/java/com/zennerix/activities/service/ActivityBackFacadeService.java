// Stand-in for the maker's activities client library (not available here): only what this project calls.
package com.zennerix.activities.service;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 活动后台服务
 */
@FeignClient(name = "activites", contextId = "activityBackFacadeService")
public interface ActivityBackFacadeService {

    /**
     * 保存活动流量主与广告位的对应关系
     */
    @RequestMapping(value = "/facade/activityBack/saveActivityPOsitionRelationList", method = RequestMethod.POST)
    void saveActivityPOsitionRelationList(@RequestParam("positionIds") List<String> positionIds);
}
