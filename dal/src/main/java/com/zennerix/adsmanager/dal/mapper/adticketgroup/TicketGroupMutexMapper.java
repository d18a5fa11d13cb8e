/*
 * MyBatis mapper for ticket group mutex rows keyed by Integer ids, with the usual primary key
 * operations plus a batch lookup by an id list.
 */
package com.zennerix.adsmanager.dal.mapper.adticketgroup;

import com.zennerix.adsmanager.model.dao.adticketgroup.TicketGroupMutex;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TicketGroupMutexMapper {
    int deleteByPrimaryKey(Integer id);

    int insertSelective(TicketGroupMutex record);

    TicketGroupMutex selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TicketGroupMutex record);


    /**
     * 根据ID列表查询
     */
    List<TicketGroupMutex> selectByIds(@Param("ids") List<String> eventIds);
}
