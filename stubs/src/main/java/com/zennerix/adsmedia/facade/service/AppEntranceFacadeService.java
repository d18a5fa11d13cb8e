// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.service;

import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.zennerix.warcar.utils.response.ResultModel;
import com.github.pagehelper.PageInfo;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 广告位服务
 */
@FeignClient(name = "adsmedia", contextId = "appEntranceFacadeService")
public interface AppEntranceFacadeService {

    /**
     * 分页查询广告位
     */
    @RequestMapping(value = "/facade/appEntrance/pageList", method = RequestMethod.POST)
    ResultModel<PageInfo<AppEntranceAdRO>> pageList(@RequestBody QueryAppEntranceParamDTO query);
}
