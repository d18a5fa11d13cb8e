/*
 * Offers MyBatis create, read, update and delete access to GetuiTagDict rows, addressed by Long
 * primary key or by the criteria in a GetuiTagDictExample.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.GetuiTagDict;
import com.zennerix.adsmanager.model.dao.adkeeper.GetuiTagDictExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface GetuiTagDictMapper {
    int countByExample(GetuiTagDictExample example);

    int deleteByExample(GetuiTagDictExample example);

    int deleteByPrimaryKey(Long id);

    int insert(GetuiTagDict record);

    int insertSelective(GetuiTagDict record);

    List<GetuiTagDict> selectByExample(GetuiTagDictExample example);

    GetuiTagDict selectByPrimaryKey(Long id);

    /**
     * The statement reaches the new values as record and the filter as example.
     */
    int updateByExampleSelective(@Param("record") GetuiTagDict record, @Param("example") GetuiTagDictExample example);

    int updateByExample(@Param("record") GetuiTagDict record, @Param("example") GetuiTagDictExample example);

    int updateByPrimaryKeySelective(GetuiTagDict record);

    int updateByPrimaryKey(GetuiTagDict record);
}
