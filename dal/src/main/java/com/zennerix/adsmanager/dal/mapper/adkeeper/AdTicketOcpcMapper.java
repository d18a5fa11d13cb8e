/*
 * Stores, removes and reads AdTicketOcpcConf rows keyed by ticket id; findByAeOrSale takes a Map
 * whose keys serve as the parameter names its statement reads.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOcpcConf;

import java.util.List;
import java.util.Map;

public interface AdTicketOcpcMapper {
    int insert(AdTicketOcpcConf record);

    int deleteByTicketId(Long ticketId);

    AdTicketOcpcConf selectByTicketId(Long ticketId);

	List<AdTicketOcpcConf> selectByTicketIdList(List<Long> ticketIdList);

    List<Long> findByAeOrSale(Map<String, Object> params);

    List<Long> findAllOcpcTicket();
}
