/*
 * Feign client to ADSMANAGER for reading position profit by app key and pushing a position size
 * for a position id.
 */
package com.zennerix.adsmanager.facade.service;

import com.zennerix.warcar.utils.response.ResultModel;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "ADSMANAGER")
public interface AdsmanagerFacadeService {

    /**
     * No method is given, so GET is used; datetime is optional, and the raw ResultModel leaves the
     * payload type for callers to cast.
     */
    @RequestMapping("/adsmanager/findPositionProfit")
    public ResultModel findPositionProfit(@RequestParam(name = "appKey") String appKey,
                                          @RequestParam(name = "datetime", required = false) String datetime);

    /**
     * Returns void, so the response body is dropped, though a non-2xx status still raises Feign's
     * exception.
     */
    @RequestMapping(value = "/adsmanager/positionSizePush", method = RequestMethod.GET)
    void pushPositionSize(@RequestParam(name = "positionSize") String positionSize,
                          @RequestParam(name = "positionId") String positionId);
}
