/*
 * Asks the remote simulation service which tickets would be served at an ad position for one fixed
 * sample request. It returns their ids, or how many there are. Neither method ever returns null.
 */
package com.zennerix.adsmanager.integration.adsprod.service;

import com.zennerix.adsprod.facade.ticket.TicketRequest;
import com.zennerix.adsprod.facade.ticket.simulation.SimulationResult;
import com.zennerix.adsprod.facade.ticket.simulation.TicketSimulationService;
import com.google.common.collect.Lists;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.stereotype.Component;

@EnableFeignClients("com.zennerix.adsprod.facade")
@Component
public class ProdTicketSimulationIntegration {

    private static final Logger log = LoggerFactory.getLogger(ProdTicketSimulationIntegration.class);

    @Autowired
    private TicketSimulationService ticketSimulationService;

    public List<String> simulate(String positionId){

        // Every request field except position is a constant, so results vary only with positionId
        // and server-side state.
        TicketRequest ticketRequest = new TicketRequest();
        ticketRequest.setPositionBlackAndWhiteList(true);
        ticketRequest.setPosition(positionId);
        ticketRequest.setOs(1);
        ticketRequest.setIdfa("__IDFA__");
        ticketRequest.setImei("__IMEI__");
        ticketRequest.setUserAgent("0");
        ticketRequest.setUid("2D5882ADD69AD12C89D29E5D14301735");
        ticketRequest.setActivity("1");
        ticketRequest.setIp("203.0.113.88");
        ticketRequest.setScene(9);

        // A null result, a null ticket list or any exception all fall through to the empty list
        // below.
        try {
            SimulationResult simulate = ticketSimulationService.simulate(ticketRequest);
            if(null != simulate){
                List<String> tickets = simulate.getTickets();
                if(null != tickets){
                    return tickets;
                }
            }
        } catch (Exception e) {
            log.error("adsprod simulate模拟出券异常",e);
        }

        return Lists.newArrayList();
    }

    public Integer simulateCount(String positionId){

        // Works because simulate never returns null; a failed call and an empty result both count
        // as 0.
        List<String> list = simulate(positionId);
        return list.size();
    }
}
