/*
 * Declares Generator-style MyBatis CRUD on asset config uid rows. Operations address rows either
 * by Long primary key or by an AdAssetsConfigUidExample criteria object.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsConfigUid;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsConfigUidExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdAssetsConfigUidMapper {
    int countByExample(AdAssetsConfigUidExample example);

    int deleteByExample(AdAssetsConfigUidExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdAssetsConfigUid record);

    int insertSelective(AdAssetsConfigUid record);

    List<AdAssetsConfigUid> selectByExample(AdAssetsConfigUidExample example);

    /**
     * Returns null when no row has the id; MyBatis throws if more than one row comes back.
     */
    AdAssetsConfigUid selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AdAssetsConfigUid record, @Param("example") AdAssetsConfigUidExample example);

    int updateByExample(@Param("record") AdAssetsConfigUid record, @Param("example") AdAssetsConfigUidExample example);

    int updateByPrimaryKeySelective(AdAssetsConfigUid record);

    int updateByPrimaryKey(AdAssetsConfigUid record);
}
