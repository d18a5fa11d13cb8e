package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPriceConf;

/**
 * 广告小票返佣服务
 *
 */
public interface AdTicketPriceConfService {
    /**
     * 新增广告小票返佣信息
     *
     * @param adTicketPriceConf
     * @return
     */
    Integer add(AdTicketPriceConf adTicketPriceConf);

    /**
     * 修改广告小票返佣信息
     *
     * @param adTicketPriceConf
     * @return
     */
    Integer update(AdTicketPriceConf adTicketPriceConf);
}
