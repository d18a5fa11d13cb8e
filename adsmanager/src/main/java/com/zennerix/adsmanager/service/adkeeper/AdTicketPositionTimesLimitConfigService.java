package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.constant.CommonConstant;
import com.zennerix.adsmanager.model.vo.AdTicketPositionTimesLimitConfigVo;
import com.zennerix.adsprod.facade.ticket.TicketPositionTimesLimitConfig;

import java.util.List;

/**
 * 广告小票广告位次数限制服务
 *
 */
public interface AdTicketPositionTimesLimitConfigService {

    /**
     * 根据广告小票ID查询广告位次数限制列表
     *
     * @param ticketId
     * @return
     */
    List<AdTicketPositionTimesLimitConfigVo> findByTicketId(Long ticketId);
    
    /**
     * 根据广告小票ID查询广告位次数限制列表
     *
     * @param ticketId
     * @return
     */
    List<TicketPositionTimesLimitConfig> findPushByTicketId(Long ticketId);

    /**
     * 保存广告位次数限制
     *
     * @param platform
     * @param method
     * @param confs
     * @param ticketId
     * @param userName
     */
    void save(CommonConstant.Opera.Platform platform, CommonConstant.Opera.Method method, List<AdTicketPositionTimesLimitConfigVo> confs, Long ticketId, String userName);
}
