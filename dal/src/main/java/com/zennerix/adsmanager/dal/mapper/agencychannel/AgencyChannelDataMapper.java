/*
 * MyBatis mapper for AgencyChannelData records. Reads, counts, deletes and updates are done either
 * by Long primary key or by an AgencyChannelDataExample argument. Each int result is the
 * statement's row count.
 */
package com.zennerix.adsmanager.dal.mapper.agencychannel;

import com.zennerix.adsmanager.model.dao.agencychannel.AgencyChannelData;
import com.zennerix.adsmanager.model.dao.agencychannel.AgencyChannelDataExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AgencyChannelDataMapper {
    /**
     * Returns how many rows the example matches, without loading them.
     */
    int countByExample(AgencyChannelDataExample example);

    /**
     * Can remove many rows in one call; the result reports how many.
     */
    int deleteByExample(AgencyChannelDataExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AgencyChannelData record);

    int insertSelective(AgencyChannelData record);

    List<AgencyChannelData> selectByExample(AgencyChannelDataExample example);

    AgencyChannelData selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AgencyChannelData record, @Param("example") AgencyChannelDataExample example);

    /**
     * Takes the same two arguments as the selective form.
     */
    int updateByExample(@Param("record") AgencyChannelData record, @Param("example") AgencyChannelDataExample example);

    int updateByPrimaryKeySelective(AgencyChannelData record);

    int updateByPrimaryKey(AgencyChannelData record);
}
