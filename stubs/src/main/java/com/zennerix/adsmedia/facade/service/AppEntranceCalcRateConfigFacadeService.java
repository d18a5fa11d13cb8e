// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.service;

import java.util.List;

import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceCalcRateConfigDTO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceCalcRateConfigSimpleVO;
import com.zennerix.warcar.utils.response.ResultModel;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 广告位计算比例配置服务
 */
@FeignClient(name = "adsmedia", contextId = "appEntranceCalcRateConfigFacadeService")
public interface AppEntranceCalcRateConfigFacadeService {

    /**
     * 修改广告位的pv/uv比例
     */
    @RequestMapping(value = "/facade/appEntranceCalcRateConfig/updateRate", method = RequestMethod.POST)
    ResultModel<Boolean> updateRate(@RequestBody AppEntranceCalcRateConfigDTO dto);

    /**
     * 全部广告位的比例配置
     */
    @RequestMapping(value = "/facade/appEntranceCalcRateConfig/getList", method = RequestMethod.GET)
    ResultModel<List<AppEntranceCalcRateConfigSimpleVO>> getList();
}
