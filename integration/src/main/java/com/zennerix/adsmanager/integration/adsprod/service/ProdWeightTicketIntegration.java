/*
 * Passes ARPU lookups for a ticket at an ad position to the remote TicketArpuService and returns
 * its BigDecimal as is.
 */
package com.zennerix.adsmanager.integration.adsprod.service;

import com.zennerix.adsprod.facade.ticket.TicketArpuService;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.annotation.Resource;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

@EnableFeignClients("com.zennerix.adsprod.facade")
@Configuration
public class ProdWeightTicketIntegration {

    @Resource
    private TicketArpuService ticketArpuService;

    /**
     * 获取ticket真实ARPU
     * @param ticketId ticket ID
     * @param positionId 广告位ID
     * @return ARPU
     */
    public BigDecimal getTicketArpu(BigInteger ticketId,String positionId){
        // Nothing is caught or null-checked, so remote errors and null results reach the caller
        // unchanged.
        return ticketArpuService.getTicketArpu(ticketId,positionId);
    }
}
