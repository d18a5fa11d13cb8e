package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsCode;
import com.zennerix.adsmanager.model.dto.AdTicketCouponsCodeStatusNumDto;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 广告小票优惠券码服务
 *
 */
public interface AdTicketCouponsCodeService {

    /**
     * 根据广告小票ID查询优惠券码列表
     *
     * @param ticketId 广告小票id
     * @return
     */
    List<AdTicketCouponsCode> findByTicketId(Long ticketId);

    /**
     * 添加优惠券码
     * @param codes
     * @param ticketId
     * @param status 状态
     * @param createUser 操作人
     * @return
     */
    Integer addBatch(Set<String> codes,Long ticketId,Short status,Date createTime,String createUser);

    /**
     * 根据小票id获取小票优惠券码状态统计列表
     * @param ticketId
     * @return
     */
    List<AdTicketCouponsCodeStatusNumDto> findStatusNumByTicketId(Long ticketId);


    /**
     * 根据小票id删除数据
     *
     * @param ticketId 票id
     * @return int
     */
    Integer deleteByTicketId(Long ticketId);

    /**
     * 根据条件跟新优惠券状态和修改人
     * @param adTicketCouponsCode
     * @return
     */
    int facadeUpdateTicketCouponsCode(AdTicketCouponsCode adTicketCouponsCode);
}
