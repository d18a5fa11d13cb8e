/*
 * Feign client that fetches every ticket-to-landing-page pairing from ADSMANAGER.
 */
package com.zennerix.adsmanager.facade.service;

import com.zennerix.adsmanager.facade.model.ticket.TicketLandPageVO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;

@FeignClient(name = "ADSMANAGER")
public interface AdTicketLandPageFacadeService {
    /**
     * No method is given, so GET is used, and the bare list is decoded without a ResultModel
     * wrapper.
     */
    @RequestMapping("/facade/ticket/landpages")
    List<TicketLandPageVO> getTicketLandPages();
}
