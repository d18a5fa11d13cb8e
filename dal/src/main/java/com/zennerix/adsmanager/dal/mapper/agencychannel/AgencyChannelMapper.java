/*
 * MyBatis mapper for AgencyChannel records. It works by Long primary key or through an
 * AgencyChannelExample argument that the count, select, delete and update statements share. Write
 * methods return the affected row count.
 */
package com.zennerix.adsmanager.dal.mapper.agencychannel;

import com.zennerix.adsmanager.model.dao.agencychannel.AgencyChannel;
import com.zennerix.adsmanager.model.dao.agencychannel.AgencyChannelExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AgencyChannelMapper {
    /**
     * Counts the rows the example matches.
     */
    int countByExample(AgencyChannelExample example);

    int deleteByExample(AgencyChannelExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AgencyChannel record);

    int insertSelective(AgencyChannel record);

    /**
     * Returns a list that is empty, not null, when no row matches.
     */
    List<AgencyChannel> selectByExample(AgencyChannelExample example);

    AgencyChannel selectByPrimaryKey(Long id);

    /**
     * The new values and the filter are named record and example so the statement can tell them
     * apart.
     */
    int updateByExampleSelective(@Param("record") AgencyChannel record, @Param("example") AgencyChannelExample example);

    int updateByExample(@Param("record") AgencyChannel record, @Param("example") AgencyChannelExample example);

    int updateByPrimaryKeySelective(AgencyChannel record);

    int updateByPrimaryKey(AgencyChannel record);
}
