// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.web;

import com.zennerix.datapark.facade.Page;
import com.zennerix.datapark.facade.ocpc.OcpcStageCpaSearchDto;
import com.zennerix.datapark.facade.ocpc.OcpcStageCpaVo;
import com.zennerix.datapark.facade.ocpc.OcpcStatistics;
import com.zennerix.datapark.facade.ocpc.OcpcStatisticsCondition;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * ocpc 数据
 */
@FeignClient(name = "datapark", contextId = "facadeOcpcDataServive")
public interface FacadeOcpcDataServive {

    /**
     * ocpc 统计数据查询
     */
    @RequestMapping(value = "/facade/ocpcData/find", method = RequestMethod.POST)
    Page<OcpcStatistics> find(@RequestBody OcpcStatisticsCondition condition);

    /**
     * ocpc 二阶段平均CPA
     */
    @RequestMapping(value = "/facade/ocpcData/getOcpcSecondStageAvgCpa", method = RequestMethod.POST)
    List<OcpcStageCpaVo> getOcpcSecondStageAvgCpa(@RequestBody OcpcStageCpaSearchDto search);
}
