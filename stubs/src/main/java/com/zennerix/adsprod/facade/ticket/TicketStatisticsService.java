// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.math.BigInteger;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 广告券统计服务
 */
@FeignClient(name = "adsprod", contextId = "ticketStatisticsService")
public interface TicketStatisticsService {

    /**
     * 获取当天日预算
     */
    @RequestMapping(value = "/facade/ticketStatistics/getBudgetOfToday", method = RequestMethod.GET)
    Long getBudgetOfToday(@RequestParam("ticketId") BigInteger ticketId);

    /**
     * 获取时段预算
     */
    @RequestMapping(value = "/facade/ticketStatistics/getBudgetOfTimeline", method = RequestMethod.GET)
    long getBudgetOfTimeline(@RequestParam("ticketId") BigInteger ticketId, @RequestParam("startHour") int startHour,
                             @RequestParam("endHour") int endHour);
}
