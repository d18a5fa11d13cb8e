/*
 * Declares MyBatis operations on dictionary records: insert, fetch by Integer key, partial update,
 * and a search on algorithm name and code that returns view objects rather than the stored record
 * type.
 */
package com.zennerix.adsmanager.dal.mapper.abtest;

import com.zennerix.adsmanager.model.dao.abtest.AbtestDictionaries;
import com.zennerix.adsmanager.model.vo.abtest.AbTestDictionariesVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbtestDictionariesMapper {
    int insert(AbtestDictionaries record);
    AbtestDictionaries selectByPrimaryKey(Integer id);
    int updateByPrimaryKeySelective(AbtestDictionaries record);
    List<AbTestDictionariesVo> selectByParams(@Param("algorithmName") String algorithmName,@Param("algorithmCode") String algorithmCode);
}
