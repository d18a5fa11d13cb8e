/*
 * Manages AdTicketPriceConf rows by primary key and by ticket id.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPriceConf;

public interface AdTicketPriceConfMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdTicketPriceConf record);

    int insertSelective(AdTicketPriceConf record);

    AdTicketPriceConf selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdTicketPriceConf record);

    int updateByPrimaryKey(AdTicketPriceConf record);

    /**
     * Expects at most one row per ticket: MyBatis returns null for none and throws for more than
     * one.
     */
    AdTicketPriceConf findByTicketId(Long ticketId);

    Integer deleteByTicketId(Long ticketId);
}
