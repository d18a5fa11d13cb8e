/*
 * Example-based mapper for ad position asset sizes: besides id-keyed insert, read, update and
 * delete, its count, delete, select and update calls take an example object as the statement's
 * parameter.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdPositionAssetSize;
import com.zennerix.adsmanager.model.dao.adkeeper.AdPositionAssetSizeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdPositionAssetSizeMapper {
    int countByExample(AdPositionAssetSizeExample example);

    int deleteByExample(AdPositionAssetSizeExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdPositionAssetSize record);

    int insertSelective(AdPositionAssetSize record);

    List<AdPositionAssetSize> selectByExample(AdPositionAssetSizeExample example);

    /**
     * Returns one record, or null when no row has that id.
     */
    AdPositionAssetSize selectByPrimaryKey(Long id);

    /**
     * With two arguments each needs a name: the new values bind as "record" and the example as
     * "example".
     */
    int updateByExampleSelective(@Param("record") AdPositionAssetSize record, @Param("example") AdPositionAssetSizeExample example);

    /**
     * Uses the same "record" and "example" bindings as the selective variant; the two differ only
     * in the statement each maps to.
     */
    int updateByExample(@Param("record") AdPositionAssetSize record, @Param("example") AdPositionAssetSizeExample example);

    int updateByPrimaryKeySelective(AdPositionAssetSize record);

    int updateByPrimaryKey(AdPositionAssetSize record);
}
