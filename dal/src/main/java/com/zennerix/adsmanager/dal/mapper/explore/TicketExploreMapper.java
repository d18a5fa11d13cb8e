/*
 * Accesses ticket explore records by Long id or by ticket id and updates their consume value. It
 * also sums consumption into a TicketExploreConsume for a list of strings and a date string.
 */
package com.zennerix.adsmanager.dal.mapper.explore;

import com.zennerix.adsmanager.model.dao.explore.TicketExplore;
import com.zennerix.adsmanager.model.dao.explore.TicketExploreConsume;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TicketExploreMapper {
    int deleteByPrimaryKey(Long id);

    int insert(TicketExplore record);

    TicketExplore selectByPrimaryKey(Long id);

    int updateByPrimaryKey(TicketExplore record);

    /**
     * consume is passed as a String, so the caller does any numeric formatting.
     */
    int updateConsumeById(@Param("consume") String consume, @Param("id") Long id);

    TicketExplore selectByPrimaryParams(Long ticketId);

    TicketExploreConsume selectSumByParams(@Param("list") List<String> list,@Param("dateTime") String dateTime);

}
