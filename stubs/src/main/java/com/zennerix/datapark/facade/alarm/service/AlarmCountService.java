// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.facade.alarm.service;

import com.zennerix.datapark.facade.alarm.model.AlarmCountDto;
import com.zennerix.warcar.utils.response.ResultModel;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 报警计数服务
 */
@FeignClient(name = "datapark", contextId = "alarmCountService")
public interface AlarmCountService {

    /**
     * 去重计数
     */
    @RequestMapping(value = "/facade/alarmCount/findNoRepeatCount", method = RequestMethod.POST)
    ResultModel<Long> findNoRepeatCount(@RequestBody AlarmCountDto alarmCountDto);

    /**
     * 按天查询UV
     */
    @RequestMapping(value = "/facade/alarmCount/findUvByDay", method = RequestMethod.POST)
    ResultModel<Long> findUvByDay(@RequestBody AlarmCountDto alarmCountDto);
}
