/*
 * Feign client that sets a status on an ADSMANAGER plus-control record. Both ids go as query
 * parameters of a POST, and the result is a bare Boolean, not a ResultModel.
 */
package com.zennerix.adsmanager.facade.service;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "ADSMANAGER")
public interface RtbPlusControlFacadeService {

    /**
     * 更新admanager的状态
     * @param plusControlId,status
     * @return
     */
    @RequestMapping(value = "/facade/updatePlusControlStatus", method = RequestMethod.POST)
    public Boolean updatePlusControlStatus(@RequestParam("plusControlId") Integer plusControlId, @RequestParam("status")Integer status);
}
