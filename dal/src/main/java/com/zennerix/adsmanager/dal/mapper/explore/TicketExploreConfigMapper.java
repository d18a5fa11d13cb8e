/*
 * Manages explore configuration rows tied to a ticket id. It offers per-row CRUD by Long id, batch
 * insert of a list bound as list, lookup by ticket id plus an int type, and deletion by ticket id.
 */
package com.zennerix.adsmanager.dal.mapper.explore;

import com.zennerix.adsmanager.model.dao.explore.TicketExploreConfig;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TicketExploreConfigMapper {
    int deleteByPrimaryKey(Long id);

    int insert(TicketExploreConfig record);

    int insertSelective(TicketExploreConfig record);

    TicketExploreConfig selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(TicketExploreConfig record);

    int updateByPrimaryKey(TicketExploreConfig record);

    int batchInsert(@Param("list") List<TicketExploreConfig> exploreConfigList);

    /**
     * type is a primitive int, so a caller cannot pass null to leave that filter out.
     */
    List<TicketExploreConfig> selectByParams(@Param("ticketId") Long ticketId, @Param("type") int type);

    int deleteByTicketId(Long ticketId);
}
