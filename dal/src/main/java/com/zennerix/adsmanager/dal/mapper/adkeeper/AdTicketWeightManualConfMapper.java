/*
 * Manages AdTicketWeightManualConf rows by primary key and by ticket id.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketWeightManualConf;

public interface AdTicketWeightManualConfMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdTicketWeightManualConf record);

    int insertSelective(AdTicketWeightManualConf record);

    AdTicketWeightManualConf selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdTicketWeightManualConf record);

    int updateByPrimaryKey(AdTicketWeightManualConf record);

    Integer deleteByTicketId(Long ticketId);

	/**
	 * Returns one Double rather than a record; it is null when no row matches, so unboxing it
	 * without a check throws.
	 */
	Double findByTicketId(Long ticketId);
}
