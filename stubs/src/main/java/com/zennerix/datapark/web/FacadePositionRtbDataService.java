// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.web;

import com.zennerix.datapark.web.model.RtbPositionCvrControlDTO;
import com.zennerix.datapark.web.model.RtbPositionGroupHourly;
import com.zennerix.warcar.utils.response.ResultModel;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * rtb 广告位数据
 */
@FeignClient(name = "datapark", contextId = "facadePositionRtbDataService")
public interface FacadePositionRtbDataService {

    /**
     * rtb定向包效果数据
     */
    @RequestMapping(value = "/facade/positionRtbData/getRtbAdGroupData", method = RequestMethod.POST)
    ResultModel<List<RtbPositionGroupHourly>> getRtbAdGroupData(@RequestBody RtbPositionCvrControlDTO dto);
}
