/*
 * Manages AdTicketOsConf rows by primary key and, per ticket, by ticket id, so a ticket's OS
 * entries can be cleared with deleteByTicketId and written again with addBatch.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOsConf;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdTicketOsConfMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdTicketOsConf record);

    int insertSelective(AdTicketOsConf record);

    AdTicketOsConf selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdTicketOsConf record);

    int updateByPrimaryKey(AdTicketOsConf record);

    /**
     * The os list is bound under the name oss, not os.
     */
    Integer addBatch(@Param("oss") List<Integer> os, @Param("ticketId") Long ticketId);

    Integer deleteByTicketId(Long ticketId);

	List<AdTicketOsConf> findByTicketId(Long ticketId);
}
