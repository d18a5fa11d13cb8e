package com.zennerix.adsmanager.service.adkeeper;

/**
 * 广告小票与广告素材服务
 *
 */
public interface AdTicketAssetsRefService {

    /**
     * 批量新增广告位
     *
     * @param assetsids
     * @param ticketId
     * @return
     */
    Integer addBatch(String assetsids, Long ticketId);

    /**
     * 删除广告素材关联小票信息
     *
     * @param ticketId
     * @return
     */
    Integer delete(Long ticketId);

    /**
     * 根据小票id查询广告素材ids
     *
     * @param ticketId
     * @return
     */
    String findByTicketId(Long ticketId);


}
