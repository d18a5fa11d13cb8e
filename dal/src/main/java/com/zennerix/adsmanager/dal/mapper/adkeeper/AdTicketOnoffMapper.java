/*
 * Declares MyBatis operations for AdTicketOnoff records: primary-key create, read, update and
 * delete, plus deletion and lookup by ticket id.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOnoff;

import org.apache.ibatis.annotations.Param;

public interface AdTicketOnoffMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdTicketOnoff record);

    int insertSelective(AdTicketOnoff record);

    AdTicketOnoff selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdTicketOnoff record);

    int updateByPrimaryKey(AdTicketOnoff record);

    Integer deleteByTicketId(Long ticketId);

    /**
     * Both arguments are bound by name, as ticketId and type; because one record is returned,
     * MyBatis throws if more than one row matches.
     */
    AdTicketOnoff findByTicketId(@Param("ticketId") Long ticketId, @Param("type") Integer type);
}
