// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.web;

import com.zennerix.warcar.utils.response.ResultModel;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * SSP SDK 日数据
 */
@FeignClient(name = "datapark", contextId = "facadeSspSdkAppDailyDataServive")
public interface FacadeSspSdkAppDailyDataServive {

    /**
     * SDK 日活
     */
    @RequestMapping(value = "/facade/sspSdkAppDailyData/getSdkDau", method = RequestMethod.GET)
    ResultModel<Long> getSdkDau(@RequestParam("date") String date);
}
