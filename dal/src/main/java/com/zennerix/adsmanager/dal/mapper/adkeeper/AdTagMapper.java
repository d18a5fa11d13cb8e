/*
 * Mapper for ad tags with id-keyed insert, read, update and delete, a bulk insert from a list, and
 * a list query taking a base search object bound as "search".
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.base.BaseDto;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTag;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdTagMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(AdTag record);

    int insertSelective(AdTag record);

    AdTag selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(AdTag record);

    int updateByPrimaryKey(AdTag record);

    int addBatch(List<AdTag> adTagToDB);
    
    List<AdTag> findAll(@Param(value = "search") BaseDto search);
}
