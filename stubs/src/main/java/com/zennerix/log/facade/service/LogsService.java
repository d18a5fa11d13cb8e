// Stand-in for the maker's log client library (not available here): only what this project calls.
package com.zennerix.log.facade.service;

import com.zennerix.log.facade.dao.LogModel;
import com.zennerix.log.facade.dao.Page;
import com.zennerix.log.facade.dto.LogModelDto;
import com.zennerix.warcar.utils.response.ResultModel;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 日志服务
 */
@FeignClient(name = "log", contextId = "logsService")
public interface LogsService {

    @RequestMapping(value = "/facade/logs/test", method = RequestMethod.GET)
    void test();

    /**
     * 添加日志
     */
    @RequestMapping(value = "/facade/logs/add", method = RequestMethod.POST)
    ResultModel<Boolean> add(@RequestBody LogModel logModel);

    /**
     * 分页查询日志
     */
    @RequestMapping(value = "/facade/logs/find", method = RequestMethod.POST)
    Page<LogModel> find(@RequestBody LogModelDto model);
}
