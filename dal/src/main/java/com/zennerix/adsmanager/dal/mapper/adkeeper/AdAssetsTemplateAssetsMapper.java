/*
 * Declares Generator-style MyBatis CRUD on template asset rows. Operations address rows either by
 * Long primary key or by an AdAssetsTemplateAssetsExample criteria object.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateAssetsExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdAssetsTemplateAssetsMapper {
    int countByExample(AdAssetsTemplateAssetsExample example);

    int deleteByExample(AdAssetsTemplateAssetsExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdAssetsTemplateAssets record);

    int insertSelective(AdAssetsTemplateAssets record);

    List<AdAssetsTemplateAssets> selectByExample(AdAssetsTemplateAssetsExample example);

    AdAssetsTemplateAssets selectByPrimaryKey(Long id);

    /**
     * The mapped statement reads the new values from record and the row filter from example; both
     * names must match the XML.
     */
    int updateByExampleSelective(@Param("record") AdAssetsTemplateAssets record, @Param("example") AdAssetsTemplateAssetsExample example);

    int updateByExample(@Param("record") AdAssetsTemplateAssets record, @Param("example") AdAssetsTemplateAssetsExample example);

    int updateByPrimaryKeySelective(AdAssetsTemplateAssets record);

    int updateByPrimaryKey(AdAssetsTemplateAssets record);
}
