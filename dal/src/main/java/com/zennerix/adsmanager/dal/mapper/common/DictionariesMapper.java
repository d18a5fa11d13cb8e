/*
 * Declares MyBatis access to dictionary entries keyed by a String typeid and to the dictionary
 * groups that hold them. Entry methods cover primary-key delete, insert, select and update,
 * listing by group id with a keyword or keywords, lookup by entry code within a group type code,
 * and an int-returning find that takes a whole entry. Group methods cover insert, keyword listing,
 * an int-returning find on a whole group, update, and deletion by id.
 */
package com.zennerix.adsmanager.dal.mapper.common;

import com.zennerix.adsmanager.model.dao.common.Dictionaries;
import com.zennerix.adsmanager.model.dao.common.DictionaryGroup;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DictionariesMapper {
    int deleteByPrimaryKey(String typeid);

    int insert(Dictionaries record);

    int insertSelective(Dictionaries record);

    Dictionaries selectByPrimaryKey(String typeid);

    int updateByPrimaryKeySelective(Dictionaries record);

    int updateByPrimaryKey(Dictionaries record);

    List<Dictionaries> findAll(String typeGroupId);

    List<Dictionaries> findByGroupId(@Param("typegroupid") String typegroupid,
                                     @Param("keyword") String keyword);

    /**
     * Needs both the entry code and the group type code, bound as typecode and groupTypeCode.
     */
    Dictionaries findByCode(@Param("typecode") String typecode,
                            @Param("groupTypeCode") String groupTypeCode);

    /**
     * Unlike findByGroupId, the text argument is bound as keywords, in the plural.
     */
    List<Dictionaries> findByKeywords(@Param("typegroupid")String typegroupid,
                                      @Param("keywords")String keywords);

    /**
     * 查找加权时间字典
     * @return
     */
    List<Dictionaries> find();

    int insertTypeGroup(DictionaryGroup dictionaryGroup);

    List<DictionaryGroup> findDictionaryGroup(@Param("keyword") String keyword);

    int findByParam(DictionaryGroup DictionaryGroup);

    int deleteDictionaryGroup(@Param("id") String id);

    int updateDictionaryGroup(DictionaryGroup dictionaryGroup);

    int findByDictionary(Dictionaries dictionaries);

    /**
     * 根据字典类型主键 获取字典分组信息
     * @param dictionaryGroupId
     * @return
     */
    DictionaryGroup selectDictionaryGroup(String dictionaryGroupId);

    /**
     * 查找加权时间字典
     * 非分页查询
     * @return
     */
    List<Dictionaries> findDictionaryNoPage(String typeGroupId);
}
