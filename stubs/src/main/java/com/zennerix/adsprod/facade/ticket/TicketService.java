// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 广告券服务
 */
@FeignClient(name = "adsprod", contextId = "ticketService")
public interface TicketService {

    /**
     * 所有投放中的广告券
     */
    @RequestMapping(value = "/facade/ticket/getAllTickets", method = RequestMethod.GET)
    List<Ticket> getAllTickets();
}
