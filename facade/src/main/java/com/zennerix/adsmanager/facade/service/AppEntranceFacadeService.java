/*
 * Feign client for two ADSMANAGER POST operations: handling data after a position's audit passes,
 * and recounting how many positions each assets template is associated with. Each returns
 * ResultModel<Boolean>.
 */
package com.zennerix.adsmanager.facade.service;

import com.zennerix.adsmanager.facade.model.position.PositionAuditPassDataHandleDTO;
import com.zennerix.warcar.utils.response.ResultModel;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@FeignClient(name = "ADSMANAGER")
public interface AppEntranceFacadeService {

    /**
     * The DTO is serialized as the JSON request body.
     */
    @RequestMapping(value = "/adsmanager/appentrance/auditPassDataHandle", method = RequestMethod.POST)
    public ResultModel<Boolean> auditPassDataHandle(@RequestBody PositionAuditPassDataHandleDTO positionAuditPassDataHandleDTO);


    /**
     * Takes no arguments, so it sends a POST with no body or parameters.
     */
    @RequestMapping(value = "/adsmanager/appentrance/updateAssetsTemplateAssociationsPositionNum", method = RequestMethod.POST)
    public ResultModel<Boolean> updateAssetsTemplateAssociationsPositionNum();
}
