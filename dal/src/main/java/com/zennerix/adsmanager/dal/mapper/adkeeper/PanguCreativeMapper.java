/*
 * Declares MyBatis statements for PanguCreative rows, addressed either by a Long primary key or by
 * criteria carried in a PanguCreativeExample. The int results of the insert, update and delete
 * methods are the row counts MyBatis reports.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.PanguCreative;
import com.zennerix.adsmanager.model.dao.adkeeper.PanguCreativeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PanguCreativeMapper {
    int countByExample(PanguCreativeExample example);

    int deleteByExample(PanguCreativeExample example);

    int deleteByPrimaryKey(Long id);

    int insert(PanguCreative record);

    int insertSelective(PanguCreative record);

    List<PanguCreative> selectByExample(PanguCreativeExample example);

    PanguCreative selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") PanguCreative record, @Param("example") PanguCreativeExample example);

    int updateByExample(@Param("record") PanguCreative record, @Param("example") PanguCreativeExample example);

    int updateByPrimaryKeySelective(PanguCreative record);

    int updateByPrimaryKey(PanguCreative record);
}
