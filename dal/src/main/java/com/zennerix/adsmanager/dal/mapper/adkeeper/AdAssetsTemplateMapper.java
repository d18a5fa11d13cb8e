/*
 * Declares Generator-style MyBatis CRUD on asset template rows. Operations address rows either by
 * Long primary key or by an AdAssetsTemplateExample criteria object.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplate;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdAssetsTemplateMapper {
    int countByExample(AdAssetsTemplateExample example);

    int deleteByExample(AdAssetsTemplateExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdAssetsTemplate record);

    int insertSelective(AdAssetsTemplate record);

    List<AdAssetsTemplate> selectByExample(AdAssetsTemplateExample example);

    AdAssetsTemplate selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AdAssetsTemplate record, @Param("example") AdAssetsTemplateExample example);

    int updateByExample(@Param("record") AdAssetsTemplate record, @Param("example") AdAssetsTemplateExample example);

    int updateByPrimaryKeySelective(AdAssetsTemplate record);

    int updateByPrimaryKey(AdAssetsTemplate record);
}
