/*
 * Feign client with one POST to ADSMANAGER that marks a station-user-weight record complete by its
 * id. The id goes in the query string, so the JSON UTF-8 consumes type only sets the Content-Type
 * header, and the raw ResultModel leaves the payload untyped.
 */
package com.zennerix.adsmanager.facade.service;

import com.zennerix.warcar.utils.response.ResultModel;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "ADSMANAGER")
public interface StationUserWeightFacadeService {

    /**
     * 记录最终结束的时间
     *
     * @param stationUserWeightId
     * @return
     */
    @RequestMapping(value = "/stationUserWeight/complete", method = RequestMethod.POST,
            consumes = MediaType.APPLICATION_JSON_UTF8_VALUE)
    ResultModel complete(@RequestParam(name = "stationUserWeightId") Long stationUserWeightId);
}
