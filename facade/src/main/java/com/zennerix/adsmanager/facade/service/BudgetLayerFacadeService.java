/*
 * Feign client for two GET calls on ADSMANAGER's budget layer, each keyed by ticket id; both
 * return void, so any response body is dropped.
 */
package com.zennerix.adsmanager.facade.service;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "ADSMANAGER")
public interface BudgetLayerFacadeService {

    @GetMapping("/budget/layer/triggerTest")
    void triggerTest(@RequestParam("ticketId") Integer ticketId);

    /**
     * Both ticketId and positionId go as query parameters.
     */
    @GetMapping("/budget/layer/break")
    void breakTicketPosition(@RequestParam("ticketId") Integer ticketId, @RequestParam("positionId") String positionId);

}
