// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.facade.alarm.service;

import com.zennerix.datapark.facade.Page;
import com.zennerix.datapark.facade.alarm.model.AdPositionTagToday;
import com.zennerix.datapark.facade.alarm.model.AdPositionTagTodayCondition;
import com.zennerix.datapark.facade.alarm.model.AdTicketTagToday;
import com.zennerix.datapark.facade.alarm.model.AdTicketTagTodayCondition;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 广告位/广告券点击报警数据
 */
@FeignClient(name = "datapark", contextId = "positionTicketWarnService")
public interface PositionTicketWarnService {

    /**
     * 广告位报警数据分页
     */
    @RequestMapping(value = "/facade/positionTicketWarn/findPositionWarnByParam", method = RequestMethod.POST)
    Page<AdPositionTagToday> findPositionWarnByParam(@RequestBody AdPositionTagTodayCondition condition);

    /**
     * 广告位报警数据(不分页)
     */
    @RequestMapping(value = "/facade/positionTicketWarn/excludePositionWarn", method = RequestMethod.POST)
    List<AdPositionTagToday> excludePositionWarn(@RequestBody AdPositionTagTodayCondition condition);

    /**
     * 广告券报警数据分页
     */
    @RequestMapping(value = "/facade/positionTicketWarn/findTicketWarnByParam", method = RequestMethod.POST)
    Page<AdTicketTagToday> findTicketWarnByParam(@RequestBody AdTicketTagTodayCondition condition);

    /**
     * 广告券报警数据(不分页)
     */
    @RequestMapping(value = "/facade/positionTicketWarn/excludeTicketWarn", method = RequestMethod.POST)
    List<AdTicketTagToday> excludeTicketWarn(@RequestBody AdTicketTagTodayCondition condition);
}
