/*
 * Mapper for ticket asset references: id-keyed insert, read, update and delete, a bulk insert that
 * links a list of asset ids to one ticket, and deletes and lookups by ticket or asset ids.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAssetsRef;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdTicketAssetsRefMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdTicketAssetsRef record);

    int insertSelective(AdTicketAssetsRef record);

    AdTicketAssetsRef selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdTicketAssetsRef record);

    int updateByPrimaryKey(AdTicketAssetsRef record);

	/**
	 * The asset ids bind as "assetsids" and the ticket as "ticketId"; the Integer return can be
	 * null.
	 */
	Integer addBatch(@Param("assetsids") List<Long> longList,@Param("ticketId") Long ticketId);
	
    Integer deleteByTicketId(Long ticketId);

    Integer deleteByAssetsIds(@Param(value = "longList") List<Long> longList);

    List<AdTicketAssetsRef> findByTicketId(@Param(value = "ticketId") Long ticketId);
}
