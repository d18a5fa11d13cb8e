/*
 * Declares Generator-style MyBatis CRUD on app id package rows. Each operation works either by
 * Long primary key or by a criteria object built with AdAppIdPackageExample.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAppIdPackage;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAppIdPackageExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdAppIdPackageMapper {
    int countByExample(AdAppIdPackageExample example);

    int deleteByExample(AdAppIdPackageExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdAppIdPackage record);

    int insertSelective(AdAppIdPackage record);

    List<AdAppIdPackage> selectByExample(AdAppIdPackageExample example);

    AdAppIdPackage selectByPrimaryKey(Long id);

    /**
     * Both arguments are bound by the names record and example, which the mapped statement uses to
     * tell them apart, so renaming either breaks the binding.
     */
    int updateByExampleSelective(@Param("record") AdAppIdPackage record, @Param("example") AdAppIdPackageExample example);

    int updateByExample(@Param("record") AdAppIdPackage record, @Param("example") AdAppIdPackageExample example);

    int updateByPrimaryKeySelective(AdAppIdPackage record);

    int updateByPrimaryKey(AdAppIdPackage record);
}
