package com.zennerix.adsmanager.service.explore;

import com.zennerix.adsmanager.model.dto.explore.TicketExploreDto;
import com.zennerix.adsmanager.model.vo.explore.TicketExploreVo;

/**
 * Card-coupon explore operations. Every method declares a checked Exception, so callers must
 * handle or propagate it.
 */
public interface TicketExploreService {

    /**
     * 添加卡券探索
     *
     * @param ticketExploreDto
     * @param userName
     */
    void add(TicketExploreDto ticketExploreDto, String userName) throws Exception;


    /**
     * 根据Id查询卡券探索信息，包含卡券详情
     *
     * @param ticketId
     * @return
     */
    TicketExploreVo findById(Long ticketId) throws Exception;

    /**
     * 修改广告名称，修改预算，下线广告
     *
     * @param ticketExploreDto
     * @param userName
     */
    void update(TicketExploreDto ticketExploreDto, String userName) throws Exception;


    /**
     * 查询消耗
     *
     * @param id
     * @param type
     * @return
     * @throws Exception
     */
    String findConsume(Long id, Integer type) throws Exception;


    /**
     * 卡券探索上线
     *
     * @param id
     */
    String push1(Long id) throws Exception;
}
