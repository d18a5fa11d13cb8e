/*
 * Declares Generator-style MyBatis CRUD on template content rows. Operations address rows either
 * by Long primary key or by an AdAssetsTemplateContentExample criteria object.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateContent;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateContentExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdAssetsTemplateContentMapper {
    int countByExample(AdAssetsTemplateContentExample example);

    int deleteByExample(AdAssetsTemplateContentExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdAssetsTemplateContent record);

    int insertSelective(AdAssetsTemplateContent record);

    List<AdAssetsTemplateContent> selectByExample(AdAssetsTemplateContentExample example);

    AdAssetsTemplateContent selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AdAssetsTemplateContent record, @Param("example") AdAssetsTemplateContentExample example);

    int updateByExample(@Param("record") AdAssetsTemplateContent record, @Param("example") AdAssetsTemplateContentExample example);

    int updateByPrimaryKeySelective(AdAssetsTemplateContent record);

    int updateByPrimaryKey(AdAssetsTemplateContent record);
}
