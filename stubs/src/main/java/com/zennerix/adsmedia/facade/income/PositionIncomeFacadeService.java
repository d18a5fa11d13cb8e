// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.income;

import java.util.List;

import com.zennerix.warcar.utils.response.ResultModel;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 广告位收益服务
 */
@FeignClient(name = "adsmedia", contextId = "positionIncomeFacadeService")
public interface PositionIncomeFacadeService {

    /**
     * 查询广告位的pv/uv
     */
    @RequestMapping(value = "/facade/positionIncome/getPositionPvUv", method = RequestMethod.POST)
    ResultModel<List<AppEntrancePvUvVO>> getPositionPvUv(@RequestBody AppEntrancePvUvQueryDTO appEntrancePvUvQueryDTO);
}
