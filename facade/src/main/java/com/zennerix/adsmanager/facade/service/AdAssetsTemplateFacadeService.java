/*
 * Feign client for the ADSMANAGER service that looks up an assets template id by name and creates
 * a template; Spring Cloud OpenFeign builds the implementation and turns each call into an HTTP
 * request.
 */
package com.zennerix.adsmanager.facade.service;

import com.zennerix.warcar.utils.response.ResultModel;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "ADSMANAGER")
public interface AdAssetsTemplateFacadeService {
    @RequestMapping(value = "/adsmanager/adAssetsTemplate/findIdByName", method = RequestMethod.GET)
    ResultModel<Long> findIdByName(@RequestParam(required = true,name = "name") String name);

    /**
     * The template goes as a raw String body, so the caller must serialize it before calling.
     */
    @RequestMapping(value = "/adsmanager/adAssetsTemplate/add", method = RequestMethod.POST)
    ResultModel<Long> add(@RequestBody String adAssetsTemplate);
}
