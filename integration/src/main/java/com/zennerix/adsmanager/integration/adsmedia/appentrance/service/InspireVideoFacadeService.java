/*
 * Declares a Feign client to the adsmedia service for video configuration of ad positions: one
 * POST adds a configuration sent as a JSON body, one GET lists the configurations of a position,
 * and one GET triggers a data update keyed by bxmTypeId, each reply wrapped in ResultModel.
 */
package com.zennerix.adsmanager.integration.adsmedia.appentrance.service;

import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceInspireVideoConfigDTO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceInspireVideoConfigVO;
import com.zennerix.util.dto.ResultModel;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 广告位激励视频配置
 **/
@FeignClient(name = "adsmedia")
public interface InspireVideoFacadeService {

    /**
     * 添加配置
     * @param dto 配置信息
     * @return 添加结果
     */
    @RequestMapping(value = "/facade/inspireVideo/addConfig", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    ResultModel<Boolean> addConfig(@RequestBody AppEntranceInspireVideoConfigDTO dto);

    /**
     * 根据广告位id查询配置
     */
    @RequestMapping(value = "/facade/inspireVideo/getConfigList", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    ResultModel<List<AppEntranceInspireVideoConfigVO>> getConfigList(@RequestParam("positionId") String positionId);

    /**
     * An update issued as GET with bxmTypeId in the query string; the Boolean inside the
     * ResultModel is the only outcome the caller receives.
     */
    @RequestMapping(value = "/facade/inspireVideo/updateAppEntranceData", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    ResultModel<Boolean> updateAppEntranceData(@RequestParam("bxmTypeId") String bxmTypeId);
}
