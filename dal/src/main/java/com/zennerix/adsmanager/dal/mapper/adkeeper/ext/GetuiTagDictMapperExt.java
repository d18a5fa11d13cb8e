package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.GetuiTagDictMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.GetuiTagDict;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 标签字典 
 */
public interface GetuiTagDictMapperExt extends GetuiTagDictMapper {

    /**
     * 根据标签字典编码查询
     *
     * @param dictValues
     * @return
     */
    List<GetuiTagDict> findByIds(@Param("dictValues") List<String> dictValues);
}
