/*
 * Feign client that fetches the risk-word list from ADSMANAGER as a bare list of strings.
 */
package com.zennerix.adsmanager.facade.service;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;

@FeignClient(name = "ADSMANAGER")
public interface RiskWordFacadeService {
    @RequestMapping("/adsmanager/getRiskWordList")
    List<String> getRiskWordList();
}
