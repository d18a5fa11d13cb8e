/*
 * Declares the MyBatis mapper for TicketOpeningTime rows keyed by a Long id. Each int result is
 * the row count that MyBatis reports for the statement.
 */
package com.zennerix.adsmanager.dal.mapper.opentime;

import com.zennerix.adsmanager.model.dao.opentime.TicketOpeningTime;

public interface TicketOpeningTimeMapper {
    int deleteByPrimaryKey(Long id);

    int insert(TicketOpeningTime record);

    int insertSelective(TicketOpeningTime record);

    TicketOpeningTime selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(TicketOpeningTime record);

    int updateByPrimaryKey(TicketOpeningTime record);
}
