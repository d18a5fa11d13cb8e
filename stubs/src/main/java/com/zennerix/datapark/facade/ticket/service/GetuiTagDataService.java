// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.facade.ticket.service;

import com.zennerix.warcar.utils.response.ResultModel;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Getui标签数据
 */
@FeignClient(name = "datapark", contextId = "getuiTagDataService")
public interface GetuiTagDataService {

    /**
     * 标签覆盖人数
     */
    @RequestMapping(value = "/facade/getuiTag/getConverage", method = RequestMethod.GET)
    ResultModel<Long> getConverage(@RequestParam("tags") List<String> tags);
}
