package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsInfo;

/**
 * 广告小票优惠券信息服务
 *
 */
public interface AdTicketCouponsInfoService {

    /**
     * 根据小票Id查询该小票的优惠券信息
     *
     * @param ticketId
     * @return
     */
    AdTicketCouponsInfo findByTicketId(Long ticketId);

    /**
     * 新增
     *
     * @param adTicketCouponsInfo
     * @return
     */
    Long add(AdTicketCouponsInfo adTicketCouponsInfo);

    /**
     * 更新
     *
     * @param adTicketCouponsInfo
     * @return
     */
    Integer update(AdTicketCouponsInfo adTicketCouponsInfo);

    /**
     * 查询
     *
     * @param id
     * @return
     */
    AdTicketCouponsInfo findById(Long id);
}
