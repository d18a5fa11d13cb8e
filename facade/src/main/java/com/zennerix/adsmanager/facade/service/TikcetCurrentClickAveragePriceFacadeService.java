/*
 * Feign client that sends ticket ids to ADSMANAGER and gets back a current average click price for
 * each.
 */
package com.zennerix.adsmanager.facade.service;

import com.zennerix.warcar.utils.response.ResultModel;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@FeignClient(name = "ADSMANAGER")
public interface TikcetCurrentClickAveragePriceFacadeService {

    /**
     * The ids go as a JSON array body, and the returned map is keyed by ticket id with a Double
     * price.
     */
    @RequestMapping("/adsmanager/ticket/currentClickAveragePrice")
    ResultModel<Map<Long, Double>> currentClickAveragePrice(@RequestBody List<Long> ticketIds);
}
