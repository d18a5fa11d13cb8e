/*
 * Declares Generator-style MyBatis CRUD on ADX asset rows. Each operation works either by Long
 * primary key or by an AdAssetsAdxExample criteria object.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsAdx;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsAdxExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdAssetsAdxMapper {
    int countByExample(AdAssetsAdxExample example);

    int deleteByExample(AdAssetsAdxExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdAssetsAdx record);

    int insertSelective(AdAssetsAdx record);

    List<AdAssetsAdx> selectByExample(AdAssetsAdxExample example);

    AdAssetsAdx selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AdAssetsAdx record, @Param("example") AdAssetsAdxExample example);

    int updateByExample(@Param("record") AdAssetsAdx record, @Param("example") AdAssetsAdxExample example);

    int updateByPrimaryKeySelective(AdAssetsAdx record);

    int updateByPrimaryKey(AdAssetsAdx record);
}
