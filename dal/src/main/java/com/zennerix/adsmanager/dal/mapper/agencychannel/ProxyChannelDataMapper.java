/*
 * MyBatis mapper for ProxyChannelData records, by Long key, by a ProxyChannelDataExample argument,
 * or by a list of ids. Int results are affected row counts, except countByExample, which returns
 * the number of matching rows.
 */
package com.zennerix.adsmanager.dal.mapper.agencychannel;

import com.zennerix.adsmanager.model.dao.agencychannel.ProxyChannelData;
import com.zennerix.adsmanager.model.dao.agencychannel.ProxyChannelDataExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ProxyChannelDataMapper {
    int countByExample(ProxyChannelDataExample example);

    int deleteByExample(ProxyChannelDataExample example);

    int deleteByPrimaryKey(Long id);

    int insert(ProxyChannelData record);

    int insertSelective(ProxyChannelData record);

    List<ProxyChannelData> selectByExample(ProxyChannelDataExample example);

    ProxyChannelData selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") ProxyChannelData record, @Param("example") ProxyChannelDataExample example);

    int updateByExample(@Param("record") ProxyChannelData record, @Param("example") ProxyChannelDataExample example);

    int updateByPrimaryKeySelective(ProxyChannelData record);

    int updateByPrimaryKey(ProxyChannelData record);

    /**
     * Fetches several records in one query; the id list is named ids for the statement to iterate
     * over.
     */
    List<ProxyChannelData> selectByIds(@Param("ids") List<Long> ids);
}
