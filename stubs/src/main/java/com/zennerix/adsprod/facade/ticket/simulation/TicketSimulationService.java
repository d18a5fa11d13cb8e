// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket.simulation;

import com.zennerix.adsprod.facade.ticket.TicketRequest;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 模拟出券服务
 */
@FeignClient(name = "adsprod", contextId = "ticketSimulationService")
public interface TicketSimulationService {

    /**
     * 模拟出券
     */
    @RequestMapping(value = "/facade/ticketSimulation/simulate", method = RequestMethod.POST)
    SimulationResult simulate(@RequestBody TicketRequest ticketRequest);
}
