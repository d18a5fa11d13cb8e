// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.media;

import java.math.BigInteger;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 广告位组预算服务
 */
@FeignClient(name = "adsprod", contextId = "positionGroupService")
public interface PositionGroupService {

    /**
     * 获取当日组预算 (组ID -> 预算)
     */
    @RequestMapping(value = "/facade/positionGroup/getBudgetOfToday", method = RequestMethod.GET)
    Map<String, Long> getBudgetOfToday(@RequestParam("ticketId") BigInteger ticketId);

    /**
     * 获取当日指定组预算
     */
    @RequestMapping(value = "/facade/positionGroup/getGroupBudgetOfToday", method = RequestMethod.GET)
    long getBudgetOfToday(@RequestParam("ticketId") BigInteger ticketId, @RequestParam("groupId") String groupId);

    /**
     * 如有必要自增组花费，如果组没有过载自增组花费
     */
    @RequestMapping(value = "/facade/positionGroup/incrementIfNecessary", method = RequestMethod.POST)
    long incrementIfNecessary(@RequestParam("ticketId") BigInteger ticketId, @RequestParam("position") String position,
                              @RequestParam("incValue") long incValue);

    /**
     * 自增组花费
     */
    @RequestMapping(value = "/facade/positionGroup/increment", method = RequestMethod.POST)
    long increment(@RequestParam("ticketId") BigInteger ticketId, @RequestParam("groupId") String groupId,
                   @RequestParam("incValue") long incValue);
}
