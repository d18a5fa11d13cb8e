package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOcpcConf;

import java.util.List;

/**
 * ocpc出价模式
 *
 */
public interface AdTicketOcpcService {

    /**
     * 添加ocpc出价信息
     *
     * @param conf
     * @return
     */
    int insert(AdTicketOcpcConf conf);

    /**
     * 删除小票id 的出价方式
     *
     * @param ticketId
     * @return
     */
    int deleteByTicketId(Long ticketId);

    /**
     * 根据小票id更新
     *
     * @param conf
     * @return
     */
    int update(AdTicketOcpcConf conf);

    /**
     * 根据批次ID 查询数据配置
     *
     * @param ticketId
     * @return
     */
    AdTicketOcpcConf selectByTicketId(Long ticketId);

    /**
     * Takes whole AdTicket objects instead of ids, unlike selectByTicketId; the order and pairing
     * of results with inputs are not fixed by this signature.
     */
    List<AdTicketOcpcConf> selectByTicketIdList(List<AdTicket> listAdTicket);

    /**
     * 根据AE 查询小票ids
     *
     * @param ae
     * @param advertierIds
     * @return
     */
    List<Long> findByAeOrSale(String ae, List<Integer> advertierIds);

    /**
     * 获取所有ocpc小票id
     *
     * @return
     */
    List<Long> findAllOcpcTicket();


}
