package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPersonsGradeConf;

import java.util.List;

/**
 * 广告投放人群等级服务层
 *
 */
public interface AdTicketPersonsGradeConfService {

    /**
     * 新增人群等级
     *
     * @param ref
     * @return
     */
    Integer add(AdTicketPersonsGradeConf ref);

    /**
     * 批量新增人群等级
     *
     * @param confs
     * @param ticketId
     * @return
     */
    Integer addBatch(String confs, Long ticketId);

    /**
     * 删除人群等级
     *
     * @param ticketId
     * @return
     */
    Integer delete(Long ticketId);

    /**
     * 根据小票ID查询人群等级
     *
     * @param ticketId
     * @return
     */
    List<AdTicketPersonsGradeConf> findByTicketId(Long ticketId);
}
