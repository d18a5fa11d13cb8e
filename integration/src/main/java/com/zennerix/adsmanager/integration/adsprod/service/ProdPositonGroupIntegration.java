/*
 * Thin delegate over the adsprod PositionGroupService for today's group budgets and group spend
 * counters, each keyed by a ticket id. Every method forwards directly, so results and exceptions
 * come straight from the remote service.
 */
package com.zennerix.adsmanager.integration.adsprod.service;

import com.zennerix.adsprod.facade.media.PositionGroupService;

import java.math.BigInteger;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.stereotype.Component;

/**
 * 组组件
 */
@EnableFeignClients(value = "com.zennerix.adsprod.facade")
@Component
public class ProdPositonGroupIntegration {
    private static final int DEFULT = 0;

    @Resource
    private PositionGroupService positionGroupService;

    /**
     * 获取当日组预算
     */
    public Map<String, Long> getBudgetOfToday(Long ticketId) {
        // The Long id is converted to BigInteger because the remote service keys on BigInteger; a
        // null ticketId throws NullPointerException here on unboxing.
        return positionGroupService.getBudgetOfToday(BigInteger.valueOf(ticketId));
    }

    /**
     * 获取当日指定组预算
     */
    public long getBudgetOfToday(BigInteger ticketId, String groupId) {
        // Unlike the map overload, this returns a single primitive budget for one group and takes
        // the BigInteger id as is.
        return positionGroupService.getBudgetOfToday(ticketId, groupId);
    }

    /**
     * 如有必要自增组花费，如果组没有过载自增组花费
     */
    public long incrementIfNecessary(BigInteger ticketId, String position, long incValue) {
        // Unlike increment, this overload takes a position instead of a group id, and the remote
        // service decides whether to add incValue.
        return positionGroupService.incrementIfNecessary(ticketId, position, incValue);
    }

    /**
     * 自增组花费
     */
    public long increment(BigInteger ticketId, String groupId, long incValue) {
        return positionGroupService.increment(ticketId, groupId, incValue);
    }
}
