/*
 * Declares Generator-style MyBatis CRUD on inspire video asset rows. Operations address rows
 * either by Long primary key or by an AdAssetsInspireVideoExample criteria object.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsInspireVideo;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsInspireVideoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdAssetsInspireVideoMapper {
    int countByExample(AdAssetsInspireVideoExample example);

    int deleteByExample(AdAssetsInspireVideoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdAssetsInspireVideo record);

    int insertSelective(AdAssetsInspireVideo record);

    List<AdAssetsInspireVideo> selectByExample(AdAssetsInspireVideoExample example);

    AdAssetsInspireVideo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AdAssetsInspireVideo record, @Param("example") AdAssetsInspireVideoExample example);

    int updateByExample(@Param("record") AdAssetsInspireVideo record, @Param("example") AdAssetsInspireVideoExample example);

    int updateByPrimaryKeySelective(AdAssetsInspireVideo record);

    int updateByPrimaryKey(AdAssetsInspireVideo record);
}
