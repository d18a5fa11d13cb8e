// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 广告券ARPU服务
 */
@FeignClient(name = "adsprod", contextId = "ticketArpuService")
public interface TicketArpuService {

    /**
     * 获取ticket真实ARPU
     */
    @RequestMapping(value = "/facade/ticketArpu/getTicketArpu", method = RequestMethod.GET)
    BigDecimal getTicketArpu(@RequestParam("ticketId") BigInteger ticketId, @RequestParam("positionId") String positionId);
}
