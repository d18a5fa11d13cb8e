package com.zennerix.adsmanager.service.adkeeper;

/**
 * 广告小票OS版本配置服务
 *
 */
public interface AdTicketOsConfSerive {

    /**
     * 批量新增广告位
     *
     * @param oss
     * @param ticketId
     * @return
     */
    Integer addBatch(String oss, Long ticketId);

    /**
     * 删除广告小票OS版本配置
     *
     * @param ticketId
     * @return
     */
    Integer delete(Long ticketId);

    /**
     * 根据广告小票ID查询OS版本配置
     *
     * @param ticketId
     * @return
     */
    String findByTicketId(Long ticketId);
}
