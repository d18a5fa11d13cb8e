/*
 * MyBatis mapper for ad position configuration rows keyed by an Integer id. It offers count,
 * select, insert, update and delete, each either by primary key or by an AdPositionConfigExample
 * criteria object. Each int result is the row count MyBatis reports for the statement.
 */
package com.zennerix.adsmanager.dal.mapper.config;

import com.zennerix.adsmanager.model.dao.config.AdPositionConfig;
import com.zennerix.adsmanager.model.dao.config.AdPositionConfigExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdPositionConfigMapper {
    int countByExample(AdPositionConfigExample example);

    int deleteByExample(AdPositionConfigExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(AdPositionConfig record);

    int insertSelective(AdPositionConfig record);

    List<AdPositionConfig> selectByExample(AdPositionConfigExample example);

    AdPositionConfig selectByPrimaryKey(Integer id);

    /**
     * The record and example names are how the mapped SQL tells the new values apart from the
     * filter criteria once two arguments are passed.
     */
    int updateByExampleSelective(@Param("record") AdPositionConfig record, @Param("example") AdPositionConfigExample example);

    int updateByExample(@Param("record") AdPositionConfig record, @Param("example") AdPositionConfigExample example);

    int updateByPrimaryKeySelective(AdPositionConfig record);

    int updateByPrimaryKey(AdPositionConfig record);
}
